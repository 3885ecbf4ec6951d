/*
 * Holds the shared constants the app's screens use: bundle keys for passing file paths, photos and
 * frame choices between screens, action and content type codes, server URL templates built on
 * BuildConfig.SERVER_ENDPOINT, local save paths, asset folder names, layout sizes, preference keys
 * and the storage permissions to request. The URL and save-path templates carry %s and %d
 * placeholders for String.format, filled with a category name and an index. Derived paths are
 * built by concatenating earlier fields when the class is initialized, so a field can only build
 * on fields declared above it.
 */
package com.selravik.photo.grid.art.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {
    /**
     * A package ID is appended directly after "id=", which gives the store page address for that
     * app.
     */
    public final static String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";

    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";

    public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";


    /**
     * type photo editor (frame or sticker , text ...)
     */
    public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";

    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";

    public final static String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public final static String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public final static String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
    public final static String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
    public final static String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
    public final static String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
    /**
     * The bundle stores the string value, not the field name, so this key is saved as
     * SWITCH_SCREEN. Sender and receiver must use the same constant, and two constants with the
     * same value would overwrite each other in one bundle.
     */
    public final static String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";

    public final static String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";

    public final static String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";
    public final static String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";

    public final static String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";

    /**
     * Action codes 0, 1 and 3 are distinct, so they can be compared or switched on; 2 is not used.
     */
    public final static int ACTION_SHARE = 1;
    public final static int ACTION_SAVE = 0;
    public final static int ACTION_BLUR = 3;

    public static final String MESSAGE_SHARE = "Photo create by: ";
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = ".share.png";

    /**
     * Scale bounds: 0.1 is one tenth of the original size and 5 is five times it.
     */
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5;

    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    public static final int COLUMNS_GRID_GALLERY = 4;
    //status
    public static final int COLUMNS_STATUS = 3;
    public static final int ALPHA_FILTER = 20;
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;
    public static final int FRAME_COVER_HEIGHT = 316;

    /**
     * No slash is inserted before APP_DG, so this relies on SERVER_ENDPOINT ending in "/", as it
     * does in BuildConfig.
     */
    public static final String LINK_ROOT = BuildConfig.SERVER_ENDPOINT + "APP_DG";
    public static final String URL_TO_PHOTO_FRAMES = LINK_ROOT + "/APP/PhotoEditor/Frames";
    /**
     * Filled with String.format using a category name for %s and an image number for %d, so
     * ("Tattoo", 3) gives LINK_ROOT + "/APP/PhotoEditor/Sticker/Tattoo/image_3.png".
     */
    public static final String URL_IMAGE_STICKER = LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String URL_TAB_STICKER_ICON = LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";
    public static final String ULR_PHOTO_FRAME_IMAGE = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/frame%d.png";
    public static final String ULR_PHOTO_FRAME_THUMB = LINK_ROOT + "/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png";
    /**
     * Ends with a slash, so a file name can be appended directly.
     */
    public static final String URL_TO_CATEGORY_ICON = LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";

    public final static String FIRST_TAB_STICKER_NAME = "Tattoo";

    /**
     * Content type codes are declared out of numeric order: photo is 1, sticker is 2 and text is
     * 3.
     */
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_STICKER = 2;

    // savepath
    public static String NAME_STORE = "SampleStudio";
    /**
     * These save-path fields are not final and can be reassigned at runtime, but fields derived
     * from them further down take their value only once.
     */
    public static String NAME_STORE_VIDEO_MAKER = "com.selravik.picture.grid.art.frame";
    public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Pictures_" + "PhotoCollageArt" + "/";
    public static String PATH_FILE_SAVE_TEMP = "Temp";
    public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";

    public static final String FOLDER_APP = "/SampleStudio/";
    public static final String FORMAT_SAVE = ".jpg";
    public static final String FORMAT_LAYOUT = ".png";

    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    public static final String ASSETS = "file:///android_asset";
    public static final String ASSETS_STICKER_EMO = ASSETS + "/sticker/emo/";
    public static final String ASSETS_STICKER_BODY = ASSETS + "/sticker/body/";
    public static final String ASSETS_TICKET = ASSETS + "/sticker/";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";

    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String PREFIX_THUMB_FRAME = "frame";
    public static final String FORMAT_FRAME = ".png";
    public static final String FORMAT_FILTER = ".jpg";

    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";

    /**
     * Extensions are lowercase and have no leading dot, unlike FORMAT_SAVE. The array is not
     * final, and its entries can be changed.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {
            "jpg", "png", "gif", "jpeg"
    };
    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    public static final String NO_MEDIA = ".nomedia";
    public static final String DOT = ".";

    /**
     * Computed once, when AppConst is initialized, as PATH_FILE_SAVE_PHOTO plus ".IMG/".
     * Reassigning PATH_FILE_SAVE_PHOTO later does not update this path or the paths built from it.
     */
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * Path to a .nomedia file inside the temp folder. Android's media scanner skips any folder
     * that contains one, which keeps these images out of the gallery.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + NO_MEDIA;
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + NO_MEDIA;
    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    /**
     * Filled the same way as the sticker URL. The file name starts with a dot, so the file is
     * hidden on the device file system, e.g. .../Stickers/Tattoo/.image_3.png.
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";

    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";

    public static final int WIDTH_FRAME = 600;
    public static final int HEIGHT_FRAME = 700;
    public static final int PERCENT_TOP = 7;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int ALPHA_STICKER_TATTOO = 50;

    public static final int LIMIT_STICKER_PAGE_LOAD = 3;

    //Shared preference key
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final int RELOAD_STICKER_TIME_POINT = 5;

    /**
     * Two colors in #RRGGBB form.
     */
    public static final String[] COLOR_ITEMS = new String[]{"#f5f5f5", "#e7e7e7"};

    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    public static final int MAX_SIZE_SELECT_PHOTO = 9;

    /**
     * 2 rows by 6 columns gives 12 emoticon cells per page, and the frame values below give 5 by
     * 4, or 20.
     */
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int EMOTICON_MAX_COLUMNS = 6;

    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;

    /**
     * Permission Request
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE);
}
