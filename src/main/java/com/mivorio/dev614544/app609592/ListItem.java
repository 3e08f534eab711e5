package com.mivorio.dev614544.app609592;

/**
 * An item of a list, as held by IndexedItems.
 */
public class ListItem {
}
