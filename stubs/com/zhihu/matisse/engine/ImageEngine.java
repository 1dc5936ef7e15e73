/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse.engine;

/** Draws thumbnails; the stand-in's picker draws none. */
public interface ImageEngine {
}
