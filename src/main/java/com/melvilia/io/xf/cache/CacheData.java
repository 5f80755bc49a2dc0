/*
 * Declares an empty class with no fields or methods.
 */
package com.melvilia.io.xf.cache;

public class CacheData {

}
