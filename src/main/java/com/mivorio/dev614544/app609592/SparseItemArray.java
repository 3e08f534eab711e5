/*
 * Fixed-capacity array of ListItem whose storage is allocated on the first in-range set. size is
 * one past the highest index ever set to a non-null item. get returns null outside 0..size-1, and
 * set ignores indexes outside 0..capacity-1.
 */
package com.mivorio.dev614544.app609592;

import java.util.Arrays;

public final class SparseItemArray implements IndexedItems {
   private ListItem[] items;
   private int size;
   /**
    * Never grows; the no-argument constructor makes it 10.
    */
   private int capacity;

   public SparseItemArray() {
      this(10);
   }

   public SparseItemArray(int capacity) {
      this.capacity = capacity;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other != this) {
         if(other == null) {
            result = false;
         } else if(!this.getClass().equals(other.getClass())) {
            result = false;
         } else {
            SparseItemArray that = (SparseItemArray)other;
            // Compares the whole backing array, slots past size included. An array never written
            // (items null) differs from one whose writes were all null.
            if(!EqualsUtil.areEqual(this.size, that.size) || !Arrays.equals(this.items, that.items)) {
               result = false;
            }
         }
      }

      return result;
   }

   @Override
   public final ListItem get(int index) {
      ListItem item;
      if(index >= 0 && index < this.size && this.items != null) {
         item = this.items[index];
      } else {
         item = null;
      }

      return item;
   }

   @Override
   public final int hashCode() {
      // Uses the same two fields as equals, so equal arrays hash alike.
      int hash = HashCodeUtil.hash(23, this.size);
      return HashCodeUtil.hash(hash, this.items);
   }

   @Override
   public final void set(int index, ListItem item) {
      if(index >= 0 && index < this.capacity) {
         if(this.items == null) {
            this.items = new ListItem[this.capacity];
         }

         this.items[index] = item;
         // Setting null never shrinks size. For example, set(4, x) makes size 5; set(4, null)
         // leaves it at 5, and get(4) then returns null.
         if(item != null && index >= this.size) {
            this.size = index + 1;
         }
      }

   }

   @Override
   public final String toString() {
      String text = this.getClass().getName() + "{";

      for(int index = 0; index < this.size; ++index) {
         if(index > 0) {
            text = text + ", ";
         }

         // Null slots below size print as "index:null", for example "2:null".
         if(this.items[index] == null) {
            text = text + index + ":null";
         } else {
            text = text + index + ":" + this.items[index].toString();
         }
      }

      return text + "}";
   }
}
