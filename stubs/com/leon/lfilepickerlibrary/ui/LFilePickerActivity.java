// Stand-in for LFilePicker 1.8.x's picker screen (com.leon.lfilepickerlibrary.ui), written for this
// project: browses external storage, lists folders and the files with the given suffixes, and
// returns the chosen paths under Constant.RESULT_INFO.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MAX_NUM = "maxNum";
    public static final String EXTRA_NOT_FOUND = "notFoundBooks";
    public static final String EXTRA_FILTER = "fileFilter";

    private final List<File> entries = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File root;
    private File current;
    private String[] filter;
    private int maxNum;
    private TextView pathText;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        maxNum = getIntent().getIntExtra(EXTRA_MAX_NUM, 0);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(this);
        titleText.setText(getIntent().getStringExtra(EXTRA_TITLE));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setPadding(padding, padding, padding, 0);
        content.addView(titleText);
        pathText = new TextView(this);
        pathText.setPadding(padding, 0, padding, padding);
        content.addView(pathText);
        ListView listView = new ListView(this);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        content.addView(confirm);
        setContentView(content);

        adapter = new EntryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEntryClick(entries.get(position));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    @Override
    public void onBackPressed() {
        if (current.equals(root)) {
            super.onBackPressed();
        } else {
            open(current.getParentFile());
        }
    }

    private void open(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        entries.clear();
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                dirs.add(child);
            } else if (accepts(child.getName())) {
                files.add(child);
            }
        }
        Collections.sort(dirs);
        Collections.sort(files);
        if (!dir.equals(root)) {
            entries.add(dir.getParentFile());
        }
        entries.addAll(dirs);
        entries.addAll(files);
        adapter.notifyDataSetChanged();
    }

    private boolean accepts(String name) {
        if (filter == null || filter.length == 0) {
            return true;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : filter) {
            if (lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void onEntryClick(File entry) {
        if (entry.isDirectory()) {
            open(entry);
            return;
        }
        String path = entry.getAbsolutePath();
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxNum <= 0 || selected.size() < maxNum) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        if (selected.isEmpty()) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOT_FOUND), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        // Only the chosen paths go back here, while the library's result also carries the path of
        // the folder being shown.
        result.putStringArrayListExtra(Constant.RESULT_INFO, selected);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Rows: ".." for the parent folder, "name/" for folders, a checkable row for each file. */
    private class EntryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return entries.get(position).isDirectory() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            File entry = entries.get(position);
            boolean isDir = entry.isDirectory();
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(isDir
                        ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, parent, false);
            }
            TextView text = (TextView) convertView;
            if (!isDir) {
                text.setText(entry.getName());
                ((CheckedTextView) text).setChecked(selected.contains(entry.getAbsolutePath()));
            } else if (position == 0 && !current.equals(root)) {
                text.setText("..");
            } else {
                text.setText(entry.getName() + "/");
            }
            return convertView;
        }
    }
}
