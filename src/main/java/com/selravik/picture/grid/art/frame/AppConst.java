/*
 * Holds app-wide constants that screens and helpers share: intent bundle and shared-preference
 * keys, folders on external storage, asset and remote URL templates, grid and selection limits,
 * zoom range and colors. A few fields are non-final statics, and several path constants are built
 * from them when the class is first initialized.
 */
package com.selravik.picture.grid.art.frame;

import java.util.Arrays;
import java.util.List;

public class AppConst {
	/**
	 * Appending a package id, such as NAME_STORE_VIDEO_MAKER, gives that app's store page.
	 */
	public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
	public static String NAME_STORE = "SampleStudio";
	public static String NAME_STORE_VIDEO_MAKER = "com.selravik.picture.grid.art.frame";
	/**
	 * This field is non-final, so TEMP_PHOTO and every path built on it copy its value once, at
	 * class initialization; assigning it later does not move them.
	 */
	public static String PATH_FILE_SAVE_PHOTO = "mnt/sdcard/Picture_PictureGrid/";
	public static String PATH_FILE_SAVE_TEMP = "Temp";
	/**
	 * HIDE_FOLDER_SHARE copies this non-final value at class initialization in the same way.
	 */
	public static String PATH_FILE_SAVE_SHARE_PHOTO = "mnt/sdcard/.Share/";
	/**
	 * The item kinds are the distinct codes 1, 2 and 3; a new kind needs a value not already used.
	 */
	public static final int TYPE_PHOTO = 1;
	public static final int TYPE_STICKER = 2;
	public static final int TYPE_TEXT = 3;
	public static final String BUNDLE_KEY_PATH_FILE_BLUR = "BUNDLE_KEY_PATH_FILE_BLUR";
    public static final String BUNDLE_KEY_PATH_FILE_CROP = "BUNDLE_KEY_PATH_FILE_CROP";
    public static final String BUNDLE_KEY_PATH_FILE_EDITOR = "BUNDLE_KEY_PATH_FILE_EDITOR";
    public static final String BUNDLE_KEY_PATH_FILE_FRAME = "BUNDLE_KEY_PATH_FILE_FRAME";
    public static final String BUNDLE_KEY_PHOTO_SAVED_PATH = "BUNDLE_KEY_PHOTO_SAVED_PATH";
	public static final String BUNDLE_KEY_TYPE_PHOTO_EDITOR = "BUNDLE_KEY_TYPE_PHOTO_EDITOR";
	public static final String BUNDLE_KEY_STICKER_PATH = "BUNDLE_KEY_STICKER_PATH";
	public static final String BUNDLE_KEY_GRID_STYLE = "BUNDLE_KEY_GRID_STYLE";
	/**
	 * The key string differs from the constant's name, so both writer and reader must use the
	 * constant, not a literal.
	 */
	public static final String BUNDLE_KEY_PHOTO_FRAME_PATH = "BUNDLE_KEY_FRAME_PATH";
	public static final String BUNDLE_KEY_PHOTO_FRAME_TYPE = "BUNDLE_KEY_PHOTO_FRAME_TYPE";
	public static final String BUNDLE_KEY_PHOTO_FRAME_SELECTED = "BUNDLE_KEY_FRAME_SELECTED";
	public static final String BUNDLE_KEY_BANNER_ADS = "BANNER_ADS";
	
	/**
	 * The stored string is "SWITCH_SCREEN", not the constant's name.
	 */
	public static final String BUNDLE_KEY_IS_FIRST_TAB = "SWITCH_SCREEN";
	public static final String BUNDLE_KEY_IS_SORT_TAB = "IS_SORT_TAB";

    /**
     * Non-final and empty at start, so code can assign it at run time.
     */
    public static String CAPTURE_IMAGE_FILE_PROVIDER = "";
    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.READ_EXTERNAL_STORAGE);

    public static final int FRAME_COVER_HEIGHT = 316;
    public static final int SCREEN_ORIGIN_WIDTH = 720;
    public static final int SCREEN_ORIGIN_HEIGHT = 1280;

    /**
     * Zoom is bounded between 0.1 and 5.0.
     */
    public static final float ZOOM_MIN = 0.1f;
    public static final float ZOOM_MAX = 5.0f;

    public static final String BUNDLE_KEY_IMAGE_INDEX = "BUNDLE_KEY_IMAGE_INDEX";
    public static final String BUNDLE_KEY_IMAGE_SELECTED = "IMAGE_SELECTED";
    public static final String BUNDLE_KEY_LIST_PHOTO = "LIST_PHOTO";

    public static final String BUNDLE_KEY_LIST_IMG_PICK = "BUNDLE_KEY_LIST_IMG_PICK";

    public static final String ASSETS = "file:///android_asset";

    //Application constance
    public static final int MIN_SIZE_SELECT_PHOTO = 1;
    /**
     * Photo selection is bounded by 1 and 9.
     */
    public static final int MAX_SIZE_SELECT_PHOTO = 9;
    public static final int COLUMNS_GRID_GALLERY = 4;
    public static final int COLUMNS_GRID_STICKER = 3;
    public static final int COLUMNS_GRID_FRAME = 3;
    public static final int FRAME_MAX_ROWS = 5;
    public static final int FRAME_MAX_COLUMNS = 4;
    public static final int EMOTICON_MAX_COLUMNS = 6;
    public static final int EMOTICON_MAX_ROWS = 2;
    public static final int PERCENT_TOP = 7;

    //Uri
    public static final String ASSETS_STICKER_EMO = "file:///android_asset/sticker/emo/";
    public static final String ASSETS_STICKER_BODY = "file:///android_asset/sticker/body/";
    /**
     * With the default save folder this is "mnt/sdcard/Picture_PictureGrid/.IMG/", a dot-prefixed
     * subfolder.
     */
    public static final String TEMP_PHOTO = PATH_FILE_SAVE_PHOTO + ".IMG/";
    /**
     * A .nomedia file in a folder makes the Android media scanner skip that folder.
     */
    public static final String HIDE_FOLDER_TEMP_PHOTO = TEMP_PHOTO + ".nomedia";
    public static final String HIDE_FOLDER_SHARE = PATH_FILE_SAVE_SHARE_PHOTO + ".nomedia";

    public static final String ROOT_SAVE_STICKER = TEMP_PHOTO + "Stickers";
    /**
     * Filled with String.format: ("emo", 2) gives TEMP_PHOTO + "Stickers/emo/.image_2.png"; the
     * frames template below works the same way.
     */
    public static final String SAVE_STICKER_PATH = ROOT_SAVE_STICKER + "/%s/.image_%d.png";
    public static final String ROOT_SAVE_FRAMES = TEMP_PHOTO + "Frames";
    public static final String SAVE_PHOTO_FRAMES_PATH = ROOT_SAVE_FRAMES + "/%s/.image_%d.png";
    public static final String ASSETS_TICKET = "file:///android_asset/sticker/";

    public static final String SHARF_CACHE_FRAMES = "CACHE_FRAMES";
    public static final String SHARF_CACHE_FRAMES_COUNTER = "CACHE_FRAMES_COUNTER";
    public static final String SHARF_CACHE_STICKER = "CACHE_STICKER";
    public static final String SHARF_CACHE_STICKER_COUNTER = "CACHE_STICKER_COUNTER";
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARE_PREFS_MORE_FRAME = "MORE_FRAME";

    //Const
    public static final int LIMIT_STICKER_PAGE_LOAD = 3;
    public static final int RELOAD_STICKER_TIME_POINT = 5;
    public static final int RELOAD_FRAMES_TIME_POINT = 5;
    public static final String PREFIX_THUMB_FRAME = "frame";
    /**
     * LINK_ROOT is a compile-time constant, so its value is inlined here even though it is
     * declared further down.
     */
    public static final String URL_TO_CATEGORY_ICON = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames/IconAndCover/";
    public static final String URL_TO_PHOTO_FRAMES = AppConst.LINK_ROOT + "/APP/PhotoEditor/Frames";//(Format category name)
    /**
     * "%s" takes the category and "%d" the frame number, so ("Love", 4) gives URL_TO_PHOTO_FRAMES
     * + "/Love/Thumb/frame4.png"; the full image template drops "/Thumb".
     */
    public static final String ULR_PHOTO_FRAME_THUMB = URL_TO_PHOTO_FRAMES + "/%s/Thumb/frame%d.png";
    public static final String ULR_PHOTO_FRAME_IMAGE = URL_TO_PHOTO_FRAMES + "/%s/frame%d.png";
    public static final int INDEX_ADS_CATEGORY_FRAME = 2;

    /**
     * "%s" is the sticker category and "%d" the image number; the icon template takes only a file
     * name.
     */
    public static final String URL_IMAGE_STICKER = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/%s/image_%d.png";
    public static final String URL_TAB_STICKER_ICON = AppConst.LINK_ROOT + "/APP/PhotoEditor/Sticker/IconSticker/%s";

    public static final String NO_MEDIA = ".nomedia";
    public static final String DOT = ".";
    public static final String FOLDER_APP = "/SampleStudio/";
    public static final String ASSET_FOLDER_THUMB_NAME = "frame/thumb";
    public static final String ASSET_FOLDER_LAYOUT_NAME = "layout/";
    public static final String ASSET_FOLDER_FILTER_NAME = "filter";
    public static final String ASSET_FOLDER_EMO_NAME = "sticker/emo";
    public static final String ASSET_FOLDER_CATE_BODY = "sticker/body";
    /**
     * These formats include the leading dot, unlike IMAGE_ACCEPT_EXTENSIONS.
     */
    public static final String FORMAT_LAYOUT = ".png";
    public static final String FORMAT_FRAME = ".png";
    public static final String FORMAT_FILTER = ".jpg";
    public static final String FORMAT_SAVE = ".jpg";

    public static final int HEIGHT_FRAME = 700;
    public static final int WIDTH_FRAME = 600;

    public static final String NAME_PHOTO_SAVE = "Picture";
    public static final String NAME_PHOTO_SHARE = ".share.png";

    public static final String FOLDER_FILTER = "/APP/PhotoEditor/Filter/";
    public static final String LINK_ROOT = "http://203.0.113.10/APP_DG";
    public static final String URL_LAYOUT = "/APP/PhotoEditor/Layout/";

    public static final String FIRST_TAB_STICKER_NAME = "Tattoo";

    public static final String MESSAGE_SHARE = "Photo create by: ";
    /**
     * The same share prefix in Vietnamese.
     */
    public static final String MESSAGE_SHARE_VI = "Ảnh được tạo bởi: ";

    public static final int ACTION_SAVE = 0;
    public static final int ACTION_SHARE = 1;

    public static final int ACTION_BLUR = 3;
    public static final int ALPHA_STICKER_TATTOO = 50;
    public static final int ALPHA_FILTER = 20;

    /**
     * Two color strings in #rrggbb form, as android.graphics.Color.parseColor accepts.
     */
    public static final String[] COLOR_ITEMS = {"#f5f5f5","#e7e7e7"};
    public static final int COLUMNS_STATUS = 3;

    /**
     * Lowercase and without the dot; the array is non-final and its elements can be changed.
     */
    public static String[] IMAGE_ACCEPT_EXTENSIONS = {"jpg", "png" ,"gif" ,"jpeg"};
}
