/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

import com.zhihu.matisse.MimeType;

import java.io.File;

/** An image file on the picker screen. */
public class Item {
    public final String path;
    public final MimeType type;

    public Item(File file, MimeType type) {
        path = file.getPath();
        this.type = type;
    }

    public Uri getContentUri() {
        // This is a file URI, while Matisse items give content URIs.
        return Uri.fromFile(new File(path));
    }
}
