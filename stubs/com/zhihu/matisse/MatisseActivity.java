/* Stand-in for Matisse (image picker library, served by no registry): only the members this app calls. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;

/**
 * The picker screen: one check box for each image of the chosen types under DCIM and Pictures,
 * and a confirm button that returns the chosen paths. Back returns RESULT_CANCELED.
 */
public class MatisseActivity extends Activity {
    private final ArrayList<String> mChosen = new ArrayList<>();
    private SelectionCreator mSpec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSpec = SelectionCreator.current;
        setTheme(mSpec.themeId);
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_PATHS, mChosen));
            finish();
        });
        list.addView(confirm);
        // Only the DCIM and Pictures folders are walked, while Matisse queries the media store and
        // finds images anywhere on the device.
        addImages(list, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addImages(list, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private void addImages(LinearLayout list, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            MimeType type = MimeType.ofFileName(file.getName());
            if (file.isDirectory()) {
                addImages(list, file);
            } else if (mSpec.mimeTypes.contains(type)) {
                CheckBox box = new CheckBox(this);
                box.setText(file.getPath());
                Item item = new Item(file, type);
                box.setOnClickListener(v -> onItemClick(box, item));
                list.addView(box);
            }
        }
    }

    private void onItemClick(CheckBox box, Item item) {
        if (!box.isChecked()) {
            mChosen.remove(item.path);
            return;
        }
        box.setChecked(false);
        for (Filter filter : mSpec.filters) {
            IncapableCause cause = filter.check(this, item);
            if (cause != null) {
                Toast.makeText(this, cause.message, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Past the limit the box just stays unchecked with no message, while Matisse tells the
        // user the limit.
        if (mChosen.size() < mSpec.maxSelectable) {
            mChosen.add(item.path);
            box.setChecked(true);
        }
    }
}
