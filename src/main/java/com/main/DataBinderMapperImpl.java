/*
 * Extends ClassRegistry, adding only an empty static layout-ID lookup table.
 */
package com.main;

import android.util.SparseIntArray;

import unnamed.ClassRegistry;

public class DataBinderMapperImpl extends ClassRegistry {
  /**
   * Initial capacity zero, so the table starts with no entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
}
