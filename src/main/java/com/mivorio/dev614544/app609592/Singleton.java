/*
 * The single instance is created when InstanceHolder is first used, and the private constructor
 * blocks all others.
 */
package com.mivorio.dev614544.app609592;

public final class Singleton {
   private Singleton() {
   }

   static final class InstanceHolder {
      public static final Singleton INSTANCE = new Singleton();
   }
}
