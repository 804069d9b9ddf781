/*
 * Lets the user choose one file and returns its path to the caller as the "url" extra with result
 * code 0, then finishes. The path comes from a tap on the grid of device images loaded by
 * AlbumLoader, a camera photo, the system gallery, or the LFilePicker chooser, whose button is
 * shown when the launch intent has "file" equal to 1. Camera, gallery and file results come back
 * in onActivityResult under request codes 1, 3 and 1000. The camera permission request uses code 3
 * and the storage request uses code 0, and both are answered in onRequestPermissionsResult.
 * cameraFile survives recreation through the saved instance state.
 */
package com.rentebex.activity.service;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentebex.R;
import com.rentebex.activity.BaseActivity;
import com.rentebex.adapter.PhotoGridAdapter;
import com.rentebex.bean.SelectedTreeMap;
import com.rentebex.utils.AlbumLoader;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.SharedPrefs;
import com.rentebex.utils.StatusBarUtils;
import com.rentebex.utils.StorageUtils;
import com.rentebex.utils.ThumbnailLoader;
import com.rentebex.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Description :选择上传的图片
 */

public class ChoosePhotoActivity extends BaseActivity {
    private GridView gridView;
    private AlbumLoader albumLoader;
    private PhotoGridAdapter photoAdapter;
    /**
     * Uris of the album images in grid order. Each load result replaces this list, and item clicks
     * index it by grid position.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Thumbnail loader shared with the grid adapter. It is paused while the grid scrolls and told
     * to end its tasks early in onDestroy.
     */
    private ThumbnailLoader imageLoader;
    /**
     * 拍摄照片的url
     */
    private File cameraFile;

    private Uri cameraUri;

    /**
     * Ids from the same loader result as imageUris, in the same order.
     */
    private ArrayList<Long> selectedIds;
    private ArrayList<String> path = new ArrayList<>();
    private Map<Long, String> selectedUrl = new TreeMap<>();
    private SelectedTreeMap sltIds = new SelectedTreeMap();
    /**
     * Passed to the file picker as its maximum selection count. Nothing in this class changes it
     * from 0.
     */
    private int maxSelect = 0;
    /**
     * Passed to the file picker as its icon style.
     */
    private int pickerMode = 0;
    private RelativeLayout takePhotoLayout;
    private String photoFileName;
    private TextView pictureButton;
    private TextView fileButton;
    /**
     * Read from the launch intent's "file" extra, defaulting to 0. Only the value 1 makes the
     * file-picker button visible.
     */
    private int pickMode;
    /**
     * Root storage path plus a trailing separator, set in onCreate. openCamera creates its photo
     * files in this directory.
     */
    private String storageDir;

    /**
     * This screen handles no messages.
     */
    @Override
    protected void handler(Message msg) {

    }

    /**
     * 动态申请使用相机的权限
     */
    private void checkCameraPermission() {
        // If CAMERA is not yet granted, the request uses code 3 and onRequestPermissionsResult
        // opens the camera once it is granted. Otherwise the camera opens at once.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            openCamera();
        }
    }


    /**
     * True only for a non-null list with at least one element.
     */
    private static boolean hasItems(ArrayList obj) {
        return obj != null && obj.size() > 0;
    }

    /**
     * Each call creates a new AlbumLoader and stores it in the field. onCreate calls this, and a
     * storage grant calls it again, so the stop flag set in onDestroy reaches only the latest
     * loader.
     */
    private void loadAlbums() {
        albumLoader = new AlbumLoader(this);
        //更新界面
        albumLoader.setOnLoadListener(new AlbumLoader.OnLoadListener() {
            @Override
            public void onLoaded(ArrayList<Uri> uris, ArrayList<Long> ids) {
                // The non-short-circuit & evaluates both checks, and both are null-safe. A result
                // with a null or empty list leaves the current grid unchanged.
                if (hasItems(uris) & hasItems(ids)) {
                    imageUris = uris;//uri数组
                    selectedIds = ids;
                    // The adapter is driven by ids while item clicks read imageUris by position,
                    // so both lists must keep the same order.
                    photoAdapter.setPhotoIds(ids);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        albumLoader.execute();
    }

    private void setScrollListener() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Thumbnail work pauses during touch scrolling or a fling and resumes once the
                // grid is idle.
                imageLoader.setPauseWork(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * 开启系统相册
     */
    private void pickFromGallery() {
        // The result returns under request code 3. The camera permission request also uses 3, but
        // it is delivered to a separate callback.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无读取SD权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据uri获取图片地址
     */
    protected String getImagePath(Uri uri) {
        // Only the DATA column, which holds the file path, is queried.
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is managed by the activity. Null is returned when the query gives no cursor,
        // no rows or no DATA column.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor == null || !cursor.moveToFirst()) {
            return null;
        }
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0) {
            return null;
        }
        return cursor.getString(column_index);
    }

    @Override
    public void initAdapter() {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            stringList.add("1");
        }

        // The adapter takes imageLoader, so onCreate must create the loader before this runs.
        photoAdapter = new PhotoGridAdapter(imageLoader, this);
        gridView.setAdapter(photoAdapter);
    }

    @Override
    public void initListener() {
        takePhotoLayout.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        fileButton.setOnClickListener(this);
        // A tap toggles the item's check box and adapter state, then returns the file path of that
        // image and closes the screen. Each tap returns exactly one image.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox btn = view.findViewById(R.id.select_btn);
                boolean checked = !btn.isChecked();
                btn.setChecked(checked);
                photoAdapter.setChecked(id, checked);
                Uri uri = imageUris.get(position);
                Log.e("TAG", "uri:" + uri + "    uri.getPath()" + uri.getPath());
                Intent intent = new Intent();
                // getImagePath can return null, and in that case the "url" extra is null.
                intent.putExtra("url", getImagePath(uri));
                Log.e("TAG", "getAbsoluteImagePath(uri):" + getImagePath(uri));
                // Every route back to the caller uses result code 0 and puts the path in "url".
                setResult(0, intent);
                finish();
            }
        });
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        gridView = findViewById(R.id.photo_girdView);
        takePhotoLayout = findViewById(R.id.take_photo_relative);
        pictureButton = findViewById(R.id.tv_picture_mobile);
        fileButton = findViewById(R.id.tv_file_mobile);
        // onCreate reads pickMode before calling this. For any value other than 1, the file button
        // keeps the visibility its layout gives it.
        if (pickMode == 1) {
            fileButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 打开系统相机
     */
    public void openCamera() {
        //打开系统相机  拍摄照片
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, only a log line is written and no camera starts.
        if (state.equals(Environment.MEDIA_MOUNTED)) {  //判断内存卡挂载
            File fileDir = new File(storageDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // The file name is the current time in milliseconds followed by .jpg.
            photoFileName = System.currentTimeMillis() + ".jpg";
            cameraFile = new File(fileDir, photoFileName);
            // Any leftover file with the same name is removed first, so the existence check in
            // onActivityResult can only find the newly taken photo.
            if (cameraFile.exists()) {
                cameraFile.delete();
            }
            Log.d("main", "打开相机");
            // Request code 1 sends the result to the camera branch of onActivityResult.
            StorageUtils.takePhoto(this, cameraFile, 1);
        } else {
            Log.e("main", "sdcard not exists");
        }
    }

    /**
     * 选择文件
     */
    public void openFilePicker() {
        // Request code 1000 sends the chosen paths back to onActivityResult. maxSelect and
        // pickerMode are passed as they stand.
        com.leon.lfilepickerlibrary.LFilePicker mBuilder = new com.leon.lfilepickerlibrary.LFilePicker();
        mBuilder.withActivity(this);
        mBuilder.withRequestCode(1000);
        mBuilder.withTitle("文件选择");
        mBuilder.withMaxNum(maxSelect);
        mBuilder.withIconStyle(pickerMode);
        mBuilder.withNotFoundBooks("至少选择一个文件");
        mBuilder.withFileFilter(new String[]{"txt", "png", "docx", "ppt", "excel", "txt", "doc", "rar", "zip", "png", "jpg", "jpeg"});
        mBuilder.start();
    }

    /**
     * 处理拍照、相册和文件选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = "";
        switch (requestCode) {
            // The camera branch does not check resultCode. It returns without setting a result
            // whenever cameraFile does not exist.
            case 1: //拍照回调
                if (!cameraFile.exists()) {
                    return;
                }
                // Asks the media scanner to index the photo so that it shows up in the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, cameraUri);
                sendBroadcast(intent); //发送广播更新相册
                Intent intent1 = new Intent();
                intent1.putExtra("url", cameraFile.getPath());
                LogUtils.debug("TAKE_PHOTO++++++TAKE_PHOTO+++++TAKE_PHOTO++++");
                Log.e("TAG", "onActivityResult :photoPath.getPath()" + cameraFile.getPath());
                setResult(0, intent1);
                break;
            case 3: //打开系统相册回调
                if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                    // data carries the picked content Uri. getImagePath resolves it to a file path
                    // through the media store and returns null when it cannot.
                    filePath = getImagePath(data.getData());
                    if (filePath == null) {
                        ToastUtils.showToast(this, "文件类型不正确");
                        return;
                    }
                    LogUtils.debug("文件路径：++++++" + filePath);
                    LogUtils.debug("文件路径2：++++++" + filePath.toString());
                    // The extension is the text after the last dot, lowercased: "/x/IMG_1.JPG"
                    // gives "jpg". With no dot, lastIndexOf returns -1, so the whole path is
                    // taken.
                    String file = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length()).toLowerCase();
                    LogUtils.debug("path+++++++++++++++" + file);
                    // Only these ten extensions are accepted. Any other extension shows a toast
                    // and leaves the screen open.
                    if (file.equals("ppt") || file.equals("excel") || file.equals("txt") || file.equals("doc") || file.equals("docx")
                            || file.equals("rar") || file.equals("zip") || file.equals("png") || file.equals("jpg") || file.equals("jpeg")) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("url", filePath);
                        setResult(0, intent2);
                    } else {
                        ToastUtils.showToast(this, "文件类型不正确");
                        return;
                    }
                } else {
                    return;
                }
                break;
            case 1000:  //    选择文件
                if (resultCode == Activity.RESULT_OK) {
                    // Exactly one path must come back. Zero paths or several paths show a toast
                    // and keep the screen open.
                    List<String> mList = data.getStringArrayListExtra(com.leon.lfilepickerlibrary.utils.Constant.RESULT_INFO);
                    if (mList.size() != 1) {
                        ToastUtils.showToast(this, "一次仅能选择一个文件");
                        return;
                    } else {
                        filePath = mList.get(0);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("url", filePath);
                        setResult(0, resultIntent);
                    }
                } else {
                    return;
                }
                break;
            // Unknown request codes leave the screen open.
            default:
                return;
        }
        // Only the three handled branches reach this line, each after calling setResult, so the
        // caller always receives a path here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.take_photo_relative:
                checkCameraPermission();
                break;

            case R.id.tv_file_mobile:
                openFilePicker();
                break;

            case R.id.tv_picture_mobile:
                // The gallery button is restyled before the picker opens.
                pictureButton.setBackgroundResource(R.color.choose_photo_btn_bg);
                pictureButton.setTextColor(getResources().getColor(R.color.white));
                pickFromGallery();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photo);
        // Storage paths must be initialised before getRootPath is read.
        StorageUtils.initPath();
        storageDir = StorageUtils.getRootPath() + File.separator;
        // Restores the camera target after recreation so that the camera branch of
        // onActivityResult can still check the file.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        // On API 23 and later, READ_EXTERNAL_STORAGE is requested with code 0. A grant reloads the
        // albums in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //动态申请存储读取权限
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);
        }
        StatusBarUtils.setStatusBar(this);

        pickMode = getIntent().getIntExtra("file", 0);

        imageLoader = new ThumbnailLoader(this);
        // A one-pixel ARGB bitmap built from the one-element int array serves as the placeholder
        // while thumbnails load.
        Bitmap bitmap = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
        imageLoader.setLoadingBitmap(bitmap);
        //加载本地图片
        loadAlbums();
        // initView runs first because initListener, initAdapter and setScrollListener all use the
        // views it finds.
        initView();
        initListener();
        initAdapter();
        initTitle();
        mTitleMuddleText.setText("选择照片");
        //滚块监听
        setScrollListener();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the album loader and asks the thumbnail loader to end its tasks early.
        albumLoader.setStopped(true);
        imageLoader.setExitTasksEarly(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Until the "is_agreement" preference is true, every permission result is ignored,
        // including the super call, and only a toast is shown.
        if (!(boolean) SharedPrefs.getInstance(this).get("is_agreement", false)) {
            Toast.makeText(this, "您未同意隐私政策", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 0 is the storage request from onCreate. A grant loads the albums again.
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadAlbums();
                }
                break;
            // Code 3 is the camera request from checkCameraPermission.
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(ChoosePhotoActivity.this, "您没有给予授权", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
