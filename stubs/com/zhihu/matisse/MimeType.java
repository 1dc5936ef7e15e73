/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum MimeType {
    /**
     * Only two types here; Matisse also lists GIF, BMP, WEBP and video types.
     */
    PNG("png"),
    JPEG("jpg", "jpeg");

    private final List<String> mExtensions;

    MimeType(String... extensions) {
        mExtensions = Arrays.asList(extensions);
    }

    /** The type of a file by its extension, or null. */
    public static MimeType ofFileName(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        for (MimeType type : values()) {
            if (type.mExtensions.contains(extension)) {
                return type;
            }
        }
        return null;
    }
}
