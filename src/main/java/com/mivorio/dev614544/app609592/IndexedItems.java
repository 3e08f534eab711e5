/*
 * Index-based read and write access to ListItem elements, implemented by SparseItemArray.
 */
package com.mivorio.dev614544.app609592;

public interface IndexedItems {
   ListItem get(int index);

   void set(int index, ListItem item);
}
