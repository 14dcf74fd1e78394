package com.brivobex.weaponswallpaper;

/**
 * Only the type of an unused field in Poem_Fragment.
 */
public class LazyAdapter3 {
}
