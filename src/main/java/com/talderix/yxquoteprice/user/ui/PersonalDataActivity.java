/*
 * Shows and edits the user's profile: nickname, gender, birthday with its derived zodiac sign,
 * city, residence address and avatar. A ProfileEditPresenter loads the user and receives every
 * change. Each edit takes the presenter's current user, sets one field and sends the whole profile
 * back through saveUserInfo, which also marks the screen as changed so that leaving it posts an
 * update event. Gender and avatar choices come from two bottom dialogs that report taps as Handler
 * messages, while name, address and city come back from other activities through onActivityResult.
 * An avatar is taken with the camera or picked from the gallery, cropped in ClipImageActivity,
 * then scaled into a crop file and uploaded.
 */
package com.talderix.yxquoteprice.user.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.talderix.yxquoteprice.R;
import com.talderix.yxquoteprice.analytics.utils.HookUtil;
import com.talderix.yxquoteprice.util.CommonUtils;
import com.talderix.yxquoteprice.util.UrlUtils;
import com.talderix.yxquoteprice.city.ui.CityActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseAppCompatActivity;
import com.talderix.yxquoteprice.networkrequest.base.BaseResponseEvent;
import com.talderix.yxquoteprice.user.contract.UserEditContract;
import com.talderix.yxquoteprice.user.presenter.ProfileEditPresenter;
import com.talderix.yxquoteprice.user.data.User;
import com.talderix.yxquoteprice.view.DatePickerHelper;
import com.talderix.yxquoteprice.view.TitleView;
import com.talderix.yxquoteprice.view.clipimage.ClipImageActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Date;

public class PersonalDataActivity extends BaseAppCompatActivity implements UserEditContract.UserEditView,
        DatePickerHelper.DateSelectedCallback {
    @Bind(R.id.title_view)
    TitleView mTitleView;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.born)
    TextView born;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.img)
    SimpleDraweeView img;
    @Bind(R.id.residence)
    TextView residence;
    /**
     * Both paths start empty and are filled once by initImageFiles; an empty path is what makes it
     * work out the file locations.
     */
    private String photoPath = "";
    private String cropPath = "";
    /**
     * photoFile receives the camera shot and its path is handed to the cropper as output; cropFile
     * receives the scaled image that is uploaded.
     */
    private File photoFile;
    private File cropFile;
    private SexDialog sexDialog;//性别选择弹出框
    private UploadImageTipDialog headDialog;
    /**
     * The permission result is matched against the literal 18 in onRequestPermissionsResult, so
     * the two values must stay equal.
     */
    private final int permissionRequestCode = 18;
    /**
     * Set at start when camera access is already granted, or later from the permission result; the
     * avatar row shows an error instead of its dialog while this is false.
     */
    private boolean cameraPermissionGranted = false;
    private ProfileEditPresenter presenter;
    /**
     * Shared by both dialogs, which report their buttons as message codes dispatched by
     * DialogMessageHandler.
     */
    DialogMessageHandler handler = new DialogMessageHandler();
    private User user = new User();
    /**
     * Null until a date is picked in this activity; afterwards the date picker reopens on it.
     */
    private Date birthDate;
    /**
     * Set by every profile save and avatar upload, and read when leaving the screen to decide
     * whether to post the user update event.
     */
    private boolean userInfoChanged = false;

    public PersonalDataActivity() {
    }

    /**
     * Opens the screen with no extras, since all data is loaded by the presenter in initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalDataActivity.class);
        context.startActivity(intent);
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            HookUtil.hookOnClick("onClick", v);
            // The update event is posted only when something was saved or uploaded on this screen.
            if (userInfoChanged) org.greenrobot.eventbus.EventBus.getDefault().post("event_main_user_update_tag", new BaseResponseEvent());
            finish();
        }
    }

    /**
     * Every profile field is sent, not only the edited one, taken from the user object the caller
     * just updated. The city id is sent as text, so an id of 0 goes as "0". The changed flag is
     * set before the request, whatever its outcome.
     */
    private void saveUserInfo() {
        userInfoChanged = true;
        presenter.updateProfile(user.getNickName(), user.getBirthday(), user.getConstellation(), user.getAddress(),
                String.valueOf(user.getCityId()), user.getGender());
    }

    /**
     * When camera access is missing, camera, storage-write and mount permissions are requested
     * together under code 18. When camera access is already granted, only the flag is set, and
     * storage is checked separately on each avatar tap.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                        permissionRequestCode);
            }
        } else {
            cameraPermissionGranted = true;
        }
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_camera_err));

        builder.setTitle(getString(R.string.hint_location_title));

        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void showFileErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.hint_file_err));

        builder.setTitle(getString(R.string.hint_location_title));

        builder.setPositiveButton(getString(R.string.hint_ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 点击男性
     */
    private void chooseMale() {
        sexDialog.dismiss();
        // The edit goes onto the presenter's current user, which replaces the local one, so the
        // save carries the presenter's latest values.
        user = presenter.getCurrentUser();
        user.setGender("\u7537");
        saveUserInfo();
    }

    /**
     * 点击女性
     */
    private void chooseFemale() {
        sexDialog.dismiss();
        user = presenter.getCurrentUser();
        user.setGender("\u5973");
        saveUserInfo();
    }

    /**
     * 取消sex选择
     */
    private void dismissSexDialog() {
        sexDialog.dismiss();
    }

    //点击选择头像弹出框的拍照
    private void onHeadDialogTakePhoto() {
        headDialog.dismiss();     //关闭头像选择的弹出框
        initImageFiles();                 //初始化头像存放地址
        takePhotoWithCamera();
    }

    //点击选择头像弹出框的手机照片
    private void onHeadDialogPickPhoto() {
        headDialog.dismiss();     //关闭头像选择的弹出框
        initImageFiles();                 //初始化头像存放地址
        pickPhotoFromGallery();        //从相册里面加载图片
    }

    //取消头像选择
    private void dismissHeadDialog() {
        headDialog.dismiss();
    }

    /**
     * 显示头像弹出框
     */
    private void showHeadDialog() {
        headDialog.show();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bottom dialog spans the full screen
        // width.
        headDialog.getWindow().setLayout(-1, -2);
    }

    @OnClick(R.id.header_layout)
    void OnHeaderLayoutCick() {
        // The flag covers camera access while the storage permission is read live, so a refused
        // storage grant shows the file error instead of the avatar dialog.
        if (cameraPermissionGranted) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                showFileErrorDialog();
            } else {
                showHeadDialog();
            }
        } else {
            showCameraErrorDialog();
        }
    }

    @OnClick(R.id.name_layout)
    void OnNameLayoutCick() {
        // A new name is read back in onActivityResult from the "name" extra of a result with
        // request code 102.
        UpdateNameActivity.open(this, user.getNickName());
    }

    @OnClick(R.id.sex_layout)
    void OnSexLayoutCick() {
        sexDialog.show();
        sexDialog.getWindow().setLayout(-1, -2);

    }

    @OnClick(R.id.born_layout)
    void OnBornLayoutCick() {
        // With no date picked yet the picker opens on today; afterwards it opens on the stored
        // Date fields, whose month is zero-based like the callback's.
        if (birthDate == null) {
            DatePickerHelper.getInstance().showCurrentDatePicker(this, this);
        } else {
            DatePickerHelper.getInstance().showDatePicker(this, birthDate.getYear(),
                    birthDate.getMonth(), birthDate.getDate(), this);
        }
    }

    @OnClick(R.id.city_layout)
    void OnCityLayoutCick() {
        // The chosen city returns as "cityName" and "cityId" extras under request code 1001.
        CityActivity.launch(this);
    }

    @OnClick(R.id.residence_layout)
    void OnResidenceLayoutCick() {
        // A new address is read back from the "address" extra of a result with request code 101.
        UpdateAddressActivity.open(this, user.getAddress());
    }

    /**
     * 获取图片uri
     *
     * @param data intent
     * @return 返回uri
     */
    public Uri getImageUriFromIntent(Intent data) {
        // A file URI pointing at an image is mapped to its MediaStore content URI by finding the
        // row whose DATA column equals the decoded path; any other scheme or type is returned
        // unchanged. The intent must carry a URI, and also a type when the scheme is file.
        Uri uri = null;
        Uri uriData = data.getData();
        String type = data.getType();
        // 位于图库中
        if (uriData.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uriData.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(Images.ImageColumns.DATA).append("=?")
                        .append(")");
                Cursor cur = cr.query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                // If several rows match, the last row's _ID wins; no match leaves index at 0,
                // which keeps the original file URI.
                while (!cur.isAfterLast()) {
                    dataIdx = cur.getColumnIndex(Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);
                    cur.moveToNext();
                }
                if (index == 0) {
                    uri = uriData;
                } else {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    if (u != null) {
                        uri = u;
                    }
                }
            } else {
                uri = uriData;
            }
        } else {
            uri = uriData;
        }
        return uri;
    }

    @Override
    public void showLoading() {
        showUser(user);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Date is created lazily and then reused, so OnBornLayoutCick can reopen the picker on it.
        // The day is set last, from the 1st, so the 31st of a month never rolls over through a
        // shorter month held before.
        if (birthDate == null) {
            birthDate = new Date();
        }
        birthDate.setDate(1);
        birthDate.setMonth(month);
        birthDate.setYear(year);
        birthDate.setDate(day);
        // Month is zero-based here, so month 0 and day 5 give "year-1-5"; the parts are not
        // zero-padded.
        String birth = year + "-" + (month + 1) + "-" + day;

        user = presenter.getCurrentUser();
        user.setBirthday(birth);
        // The sign is worked out from the updated Date, so it must come after the setters above.
        String planetData = CommonUtils.getZodiacSign(birthDate);
        user.setConstellation(planetData);
        saveUserInfo();

    }

    @Override
    public void showUser(User user) {
        // Each row shows its value in the dark text colour, or a select or modify prompt in the
        // light colour when the value is null or empty. An empty avatar leaves the current image
        // in place.
        this.user = user;
        if (!TextUtils.isEmpty(user.getNickName())) {
            name.setText(user.getNickName());
            name.setTextColor(getResources().getColor(R.color.color_font_394043));
        } else {
            name.setText(getString(R.string.modify));
            name.setTextColor(getResources().getColor(R.color.color_font_d0d0d0));
        }

        if (!TextUtils.isEmpty(user.getGender())) {
            sex.setText(user.getGender());
            sex.setTextColor(getResources().getColor(R.color.color_font_394043));
        } else {
            sex.setText(getString(R.string.select));
            sex.setTextColor(getResources().getColor(R.color.color_font_d0d0d0));
        }

        if (!TextUtils.isEmpty(user.getBirthday())) {
            born.setText(user.getBirthday());
            born.setTextColor(getResources().getColor(R.color.color_font_394043));
        } else {
            born.setText(getString(R.string.select));
            born.setTextColor(getResources().getColor(R.color.color_font_d0d0d0));
        }

        if (!TextUtils.isEmpty(user.getCityName())) {
            city.setText(user.getCityName());
            city.setTextColor(getResources().getColor(R.color.color_font_394043));
        } else {
            city.setText(getString(R.string.select));
            city.setTextColor(getResources().getColor(R.color.color_font_d0d0d0));
        }

        if (!TextUtils.isEmpty(user.getAddress())) {
            residence.setText(user.getAddress());
            residence.setTextColor(getResources().getColor(R.color.color_font_394043));
        } else {
            residence.setText(getString(R.string.modify));
            residence.setTextColor(getResources().getColor(R.color.color_font_d0d0d0));
        }

        if (!TextUtils.isEmpty(user.getHeadPortrait())) {
            img.setImageURI(Uri.parse(user.getHeadPortrait()));
        }
    }

    @Override
    public void showToast(String url) {
        // Stores the returned URL as the local user's avatar and shows it at once; no
        // updateProfile call is made here.
        user.setHeadPortrait(url);
        img.setImageURI(Uri.parse(url));
    }

    @Override
    public User getEditedUser() {
        return user;
    }

    @Override
    public void onSaveSuccess() {
        showErrorView();
    }

    @Override
    public void onSaveFailed() {
        hideErrorView();
    }

    /**
     * 初始化图片加载路径
     */
    public void initImageFiles() {
        // Paths are worked out only on the first call; later calls just rebuild the File objects
        // from the stored paths, for example after a cancelled capture nulled photoFile. When
        // external storage is not mounted, the path stays empty and the file is left unset.
        if (photoPath.equals("")) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 创建照片文件
                String path = Environment.getExternalStorageDirectory() + File.separator + "chedai"
                        + File.separator + "img"
                        + File.separator;
                File _file = new File(path);
                if (!_file.exists())
                    _file.mkdirs();
                photoPath = path + "user_head_photo.jpg";
                photoFile = new File(photoPath);
                if (!photoFile.exists()) {
                    try {
                        // A failed create is swallowed, leaving the path set but no file on disk.
                        photoFile.createNewFile();
                    } catch (Exception e) {
                    }
                }
                if (photoFile == null) {
                } else {
                }
            }
        } else {
            photoFile = new File(photoPath);
        }

        if (cropPath.equals("")) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 创建照片文件
                String path = Environment.getExternalStorageDirectory() + File.separator + "chedai"
                        + File.separator + "img"
                        + File.separator;
                File _file = new File(path);
                if (!_file.exists())
                    _file.mkdirs();
                cropPath = path + "shear_file_name.jpg";
                cropFile = new File(cropPath);
                if (!cropFile.exists()) {
                    try {
                        cropFile.createNewFile();
                    } catch (Exception e) {
                    }
                }
                if (cropFile == null) {
                } else {
                }
            }
        } else {
            cropFile = new File(cropPath);
        }
    }

    /**
     * 拍照获取照片
     */
    public void takePhotoWithCamera() {
        // photoFile is nulled after a cancelled capture, so it is rebuilt from photoPath before
        // use.
        if (photoFile == null) {
            initImageFiles();
        }

        Intent photo = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the shot straight into photoFile through the shareable URI, which
        // the write grant flag allows; the result arrives as request code 2.
        photo.putExtra(MediaStore.EXTRA_OUTPUT, UrlUtils.shareableUri(this, photoFile));
        photo.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(photo, 2);
    }

    /**
     * 加载本地相册
     */
    public void pickPhotoFromGallery() {
        if (photoFile == null) {
            initImageFiles();
        }
        Intent picture = new Intent(Intent.ACTION_PICK);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        picture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        // The result arrives as request code 1, and the chosen image is read from the returned URI
        // rather than from photoFile.
        startActivityForResult(picture, 1);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void onCreateBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The presenter is attached before loadUserInfo so it has a view to report to. Camera
        // permission is checked only here, once per creation.
        presenter = new ProfileEditPresenter();
        presenter.attachView(this);
        presenter.loadUserInfo();
        requestCameraPermission();
    }

    @Override
    protected void initView() {
        mTitleView.setLayoutFlag(TitleView.FLAG_LEFT_IMAGE_TITLE);
        mTitleView.setTitle(getString(R.string.personal_data));
        mTitleView.setLeftClickListener(new BackClickListener());
        mTitleView.setLeftImageResource(R.mipmap.back);

        // Both dialogs are built here with the shared handler, so the sex and avatar row handlers
        // work only after initView has run.
        headDialog = new UploadImageTipDialog(this, handler);
        headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = headDialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.headDlgStyle); // 添加动画


        sexDialog = new SexDialog(this, handler);
        sexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window selectWindow = sexDialog.getWindow();
        selectWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        selectWindow.setWindowAnimations(R.style.headDlgStyle); // 添加动画

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop result (2028) scales the image at the "output" path into cropFile and uploads it.
        // It then returns at once, skipping the other branches and the super call.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 2028) {
                CommonUtils.scaleAndSaveBitmap(data.getStringExtra("output"), cropFile, 100, 100, 100);
                userInfoChanged = true;
                presenter.uploadAvatar(cropFile);
                return;
            }
        }

        // A gallery pick resolves the image's file path through the media DATA column and sends it
        // to the cropper, which writes to photoPath and reports back as 2028. Any exception, such
        // as from a null cursor, is printed and dropped.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            if (data != null) {
                try {
                    Uri uri = getImageUriFromIntent(data);
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                    if (cursor.moveToFirst()) {
                        String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        Intent intent = new Intent(this, ClipImageActivity.class);
                        intent.putExtra("input", imgPath);
                        intent.putExtra("output", photoPath);
                        startActivityForResult(intent, 2028);
                    }
                    if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {

                if (photoFile == null) {
                    initImageFiles();
                }
                // The new shot is announced to the media scanner, then cropped with photoPath as
                // both input and output.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
                Intent intent = new Intent(this, ClipImageActivity.class);
                intent.putExtra("input", photoFile.getAbsolutePath().toString());
                intent.putExtra("output", photoPath);
                startActivityForResult(intent, 2028);
            } else {
                // On a cancelled capture the placeholder file is deleted and photoFile is nulled,
                // so the next use rebuilds it from photoPath. A file that cannot be deleted stays.
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }

        // Address (101), name (102) and city (1001) results each set one field on the presenter's
        // current user and save the whole profile.
        if (resultCode == RESULT_OK && requestCode == 101) {

            user = presenter.getCurrentUser();
            assert data != null;
            user.setAddress(data.getStringExtra("address"));
            saveUserInfo();
        }

        if (resultCode == RESULT_OK && requestCode == 102) {
            user = presenter.getCurrentUser();
            assert data != null;
            user.setNickName(data.getStringExtra("name"));
            saveUserInfo();
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {

            assert data != null;
            user = presenter.getCurrentUser();
            user.setCityName(data.getStringExtra("cityName"));
            // A missing cityId extra gives 0, which is then sent as "0".
            user.setCityId(data.getIntExtra("cityId", 0));
            saveUserInfo();
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * dialog点击handler,处理点击事件
     */
    public class DialogMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 1 and 2 pick or shoot an avatar, and 12 closes the avatar dialog. Codes 15 and
            // 16 set the gender, and 17 closes the sex dialog. Any other code is ignored.
            switch (msg.what) {
                case 1:
                    onHeadDialogPickPhoto();
                    break;
                case 2:
                    onHeadDialogTakePhoto();
                    break;
                case 12:
                    dismissHeadDialog();
                    break;
                case 15:
                    chooseMale();
                    break;
                case 16:
                    chooseFemale();
                    break;
                case 17:
                    dismissSexDialog();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.cancel();
        }

        if (handler != null) {
            // Queued dialog messages are removed so none runs against the destroyed activity. Open
            // dialogs are dismissed before their references are dropped.
            handler.removeCallbacksAndMessages(null);
        }

        if (headDialog != null && headDialog.isShowing()) {
            headDialog.dismiss();
        }

        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
        }

        headDialog = null;
        sexDialog = null;
    }

    @Override
    protected void onErrorReload() {
        // Reloads the user through the same presenter call as initData.
        presenter.loadUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back button by posting the update event only after a change; the
        // key is then passed on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (userInfoChanged) org.greenrobot.eventbus.EventBus.getDefault().post("event_main_user_update_tag", new BaseResponseEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 18: {
                // grantResults[0] is the camera grant, since camera is first in the requested
                // array. Storage grants are not stored here and are checked on each avatar tap
                // instead. An empty result leaves the flag false.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPermissionGranted = true;
                }
                break;
            }
        }
    }

}
