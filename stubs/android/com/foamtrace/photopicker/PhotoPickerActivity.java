/*
 * Stand-in for the foamtrace photopicker's PhotoPickerActivity (views built in code, no
 * resources): lists the jpg/jpeg/png files of the pictures folder as CheckBox rows of a ListView
 * (choice mode multiple, or single for SelectModel.SINGLE; paths already chosen start checked, at
 * most EXTRA_SELECT_COUNT), and 完成 returns RESULT_OK with the checked paths under EXTRA_RESULT.
 */
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * Nothing in this stub reads this extra, so no camera entry ever appears; the library's picker
     * adds a take-a-photo item when it is true.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    protected ListView listView;
    protected ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = loadPaths();
        ArrayList<String> selected = selectedPaths();
        final int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, Integer.MAX_VALUE);
        listView = new ListView(this);
        listView.setChoiceMode(getIntent().getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.SINGLE
                ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new BaseAdapter() {
            public int getCount() {
                return paths.size();
            }

            public String getItem(int position) {
                return paths.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                CheckBox box = convertView == null ? new CheckBox(PhotoPickerActivity.this) : (CheckBox) convertView;
                box.setClickable(false);
                box.setFocusable(false);
                box.setText(new File(getItem(position)).getName());
                return box;
            }
        });
        for (int i = 0; i < paths.size(); i++) {
            listView.setItemChecked(i, selected != null && selected.contains(paths.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > max) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + max + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        listView.setSelection(getIntent().getIntExtra(PhotoPreviewActivity.EXTRA_CURRENT_ITEM, 0));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<String>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(paths.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The image files of the pictures folder, by name. */
    protected ArrayList<String> loadPaths() {
        ArrayList<String> list = new ArrayList<String>();
        // Only files directly in the public pictures folder are listed, with no subfolders or
        // images stored elsewhere; the library finds images through the device's media store.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
                    list.add(f.getPath());
                }
            }
        }
        return list;
    }

    protected ArrayList<String> selectedPaths() {
        return getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
    }
}
