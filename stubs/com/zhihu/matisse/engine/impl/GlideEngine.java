/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
