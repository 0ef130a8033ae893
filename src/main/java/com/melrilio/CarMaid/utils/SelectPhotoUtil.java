/*
 * Shows a choice dialog to view a large image, take a photo or pick one from the gallery, then
 * hands the chosen image URI back through a callback. One shared instance keeps the callback and
 * the camera output URI between the dialog click and the later result. The host Activity must
 * therefore pass its onActivityResult calls to this instance for either pick to complete. The show
 * methods differ only in which items the dialog lists and in what the view and delete items do.
 */
package com.melrilio.CarMaid.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.melrilio.CarMaid.R;
import com.melrilio.CarMaid.common.jump.JumpPageController;
import com.melrilio.CarMaid.widget.dialog.CommonDialog;

public class SelectPhotoUtil {
    private static final String TAG = "SelectPhotoUtil";
    /**
     * These request codes tell onActivityResult which launched screen a result belongs to; they
     * must not clash with other request codes the host Activity uses.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 100;
    private static final int SELECT_PIC_BY_PICK_PHOTO = 101;
    /**
     * Created lazily on the first getInstance call; each new dialog overwrites mCallback and
     * photoUri, so only the most recent dialog's selection is delivered.
     */
    private static SelectPhotoUtil sInstance = null;
    private IPhotoSelected mCallback;
    /**
     * Set when the camera item is tapped and read back in onActivityResult, which takes the camera
     * result from this field rather than from the result intent.
     */
    private Uri photoUri;

    public interface IPhotoSelected {

        void onPhotoSelected(Uri uri);

        void onShowBigImage();
    }

    private SelectPhotoUtil() {
    }

    public static SelectPhotoUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SelectPhotoUtil();
        }
        return sInstance;
    }

    /**
     * @param activity
     * @param isEditMode 是否显示拍照和相册选项
     * @param callback
     */
    public void showPictureSelectedByMode(final Activity activity, boolean isEditMode, final IPhotoSelected callback) {
        // The view item is always shown; camera and gallery appear only in edit mode.
        show(activity, true, isEditMode, isEditMode, callback);
    }

    public void showPictureSelected(final Activity activity, boolean isView, final IPhotoSelected callback) {
        // Camera and gallery are always shown; the view item appears only when isView is true.
        show(activity, isView, true, true, callback);
    }

    public void showRN(final Activity activity, final String filePath, boolean isShowDel, boolean showCamera, boolean showAlbum, final APhotoSelected callback) {
        mCallback = callback;
        final CommonDialog dialog = new CommonDialog(activity);

        // View and delete are offered only for a non-empty filePath.
        if (!EmptyUtil.isEmpty(filePath)) {
            dialog.addItem(activity.getString(R.string.view_big_image), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the large-image page directly with the path instead of calling
                    // onShowBigImage.
                    JumpPageController
                            .getInstance()
                            .jump2ShowBigImage(activity,
                                    filePath);
                }
            });
            if (isShowDel) {
                dialog.addItem(activity.getString(R.string.delete), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Delete reports a null URI to the callback without launching anything.
                        callback.onPhotoSelected(null);
                    }
                });
            }
        }

        if (showCamera) {
            dialog.addItem(activity.getString(R.string.camera), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    // An empty row is inserted into external image storage to obtain a URI. The
                    // camera app writes the photo there, and the URI is kept in photoUri for
                    // onActivityResult.
                    photoUri = activity
                            .getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    activity
                            .startActivityForResult(intent,
                                    SELECT_PIC_BY_TACK_PHOTO);
                }
            });
        }

        if (showAlbum) {
            dialog.addItem(activity.getString(R.string.view_gallery),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            // ACTION_GET_CONTENT with an image MIME type lets the user pick from
                            // any app offering images; the picked URI comes back in the result
                            // intent's data.
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            activity.startActivityForResult(intent,
                                    SELECT_PIC_BY_PICK_PHOTO);
                        }
                    });
        }

        dialog.show();
    }

    /**
     * Shared dialog builder. Its view item only calls onShowBigImage and leaves showing the image
     * to the callback.
     */
    private void show(final Activity activity, boolean showView, boolean showCamera, boolean showAlbum, final IPhotoSelected callback) {
        mCallback = callback;
        final CommonDialog dialog = new CommonDialog(activity);
        if (showView) {
            dialog.addItem(activity.getString(R.string.view_big_image), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onShowBigImage();
                    }
                }
            });
        }

        if (showCamera) {
            dialog.addItem(activity.getString(R.string.camera), new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    // Same camera flow as in showRN; photoUri is replaced on every tap, so only
                    // the latest capture can be reported.
                    photoUri = activity
                            .getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    activity
                            .startActivityForResult(intent,
                                    SELECT_PIC_BY_TACK_PHOTO);
                }
            });
        }

        if (showAlbum) {
            dialog.addItem(activity.getString(R.string.view_gallery),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            activity.startActivityForResult(intent,
                                    SELECT_PIC_BY_PICK_PHOTO);
                        }
                    });
        }

        dialog.show();
    }

    /**
     * Must be called from the host Activity's onActivityResult. Cancelled results and unrelated
     * request codes are ignored, so the callback hears nothing when the user backs out.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG,
                "requestCode=" + requestCode + ",resultCode=" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO
                    || requestCode == SELECT_PIC_BY_TACK_PHOTO) {
                Uri uri = null;
                // Gallery results carry the URI in the intent data; camera results use the URI
                // stored when the camera was launched.
                if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                    uri = data.getData();
                } else {
                    uri = photoUri;
                }
                if (mCallback != null) {
                    mCallback.onPhotoSelected(uri);
                }
            }

        }
    }

    /**
     * Base class that makes onShowBigImage a no-op, so callers such as showRN only need to
     * implement onPhotoSelected.
     */
    public static abstract class APhotoSelected implements
            IPhotoSelected {

        @Override
        public void onShowBigImage() {
        }

    }
}
