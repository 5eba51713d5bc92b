/* Stands in for PhotoFilters' native library (libNativeImageProcessor), which the registries
 * don't serve. It exports nothing: the Java stand-in in com.zomato.photofilters does the
 * filtering; this only lets System.loadLibrary("NativeImageProcessor") find a library. */
