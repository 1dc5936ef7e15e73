/*
 * Rejects picker items that are not PNG or JPEG, or whose stored content is larger than maxSize
 * megabytes, by returning a message the picker shows instead of letting the item be selected.
 */
package com.brasalio.mlkj.modle;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片文件过滤器
 *
 */
public class ImageFilter extends Filter {
    private int maxSize = 7; // 单位M

    public ImageFilter() {
    }

    public ImageFilter(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {
            {
                add(MimeType.PNG);
                add(MimeType.JPEG);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        try {
            try (AssetFileDescriptor file = context.getContentResolver().openAssetFileDescriptor(
                    item.getContentUri(), "r")) {
                // The limit is in bytes, so the default 7 gives 7 * 1024 * 1024 = 7340032 and a
                // 7340033-byte image is refused.
                if (file.getLength() > maxSize * 1024 * 1024) {
                    return new IncapableCause("图片大小不得超过" + maxSize + "M");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new IncapableCause("图片不存在或已删除");
        } catch (IOException e) {
            e.printStackTrace();
            return new IncapableCause("图片不存在或已删除");
        }
        // Null means the item passed the size check and may be selected.
        return null;
    }
}
