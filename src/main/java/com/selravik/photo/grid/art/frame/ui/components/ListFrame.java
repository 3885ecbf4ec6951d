/*
 * Shows the photo editor's frame picker panel: a horizontal RecyclerView of frame thumbnails
 * fetched over HTTP, plus Apply and Cancel buttons. The constructor finds and sizes the views,
 * then attaches a horizontal layout manager and the inner ListFrameAdapter, built from one
 * PhotoFrames category. Tapping a thumbnail sends the full frame URL, and a grid style looked up
 * in the category's frame ranges, to the activity through OnListFrame. Both buttons and the back
 * key take the same path: they hide the panel and show the editor's top toolbar.
 */
package com.selravik.photo.grid.art.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.PhotoEditorActivity;
import com.selravik.photo.grid.art.frame.ui.interfaces.OnListFrame;
import com.selravik.photo.grid.art.frame.ui.model.DefineFrameForFrame;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {

	private ImageView frameApply;

	private ImageView frameCancel;

	private RelativeLayout layoutListFrame;

	private ProgressBar loadingListFrame ;

	private float PERCENT_HEIGHT_LIST_FRAME = 12;

	private PhotoEditorActivity photoEditorActivity;

	private OnListFrame onListFrame;

	private int heightListFrame;

	private RecyclerView recyclerViewListFrame ;

	private int widthFrameItem;

	/**
	 * The activity registers itself as the OnListFrame listener, so it must implement that
	 * interface. findID has to run before the recycler view is configured, because it assigns
	 * recyclerViewListFrame.
	 */
	public ListFrame(PhotoEditorActivity pPhotoEditorActivity, View mainView,  final PhotoFrames photoFrames) {
		this.photoEditorActivity = pPhotoEditorActivity;
		this.setOnListFrame(pPhotoEditorActivity);
		findID(mainView);
		// LinearLayoutManager
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(pPhotoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManagaer);

        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(pPhotoEditorActivity, photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
	}

	public void findID(View mView) {
		layoutListFrame = (RelativeLayout) mView.findViewById(R.id.layoutListFrame);

		// The empty click listener makes the panel consume taps on its background instead of
		// passing them to the views beneath.
		layoutListFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

        recyclerViewListFrame = (RecyclerView) mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = (ProgressBar) mView.findViewById(R.id.loadingListFrame);
        frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
		frameApply = (ImageView) mView.findViewById(R.id.frameApply);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
		// The strip is 12 percent of the screen height, for example 1920 / 100 * 12 = 230 pixels
		// after truncation. Thumbnails later use this value as their height.
		heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_FRAME);


        // set size for the frame list
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
	}

	/**
	 * Skips the change when the visibility already matches, so the fade-in plays only on a real
	 * change to visible. The change itself is posted through handlerDoWork.
	 */
	public void setVisibleLayout(final int visible) {
		if (layoutListFrame.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFrame.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
						layoutListFrame.startAnimation(mAnimation);
					}
				}
			});

		}
	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		// Apply takes the same path as Cancel. A frame reaches the activity only when a thumbnail
		// is tapped.
		case R.id.frameApply:
			frameCancel();
			break;
		case R.id.frameCancel:
			frameCancel();
			break;
		default:
			break;
		}
	}

	private void frameCancel() {
		setVisibleLayout(View.GONE);
		// show layout top photo
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	/**
	 * Returns true only when the panel was visible and has now been closed, which lets the caller
	 * stop further back handling.
	 */
	public boolean onBackPressed() {
		boolean isProcessed = false;
		if (layoutListFrame.getVisibility() == View.VISIBLE) {
			frameCancel();
			isProcessed = true;
		}
		return isProcessed;
	}

	public OnListFrame getOnListFrame() {
		return onListFrame;
	}

	public void setOnListFrame(OnListFrame onListFrame) {
		this.onListFrame = onListFrame;
	}
	
	/**
	 * Adapter for one frame category. The item count comes from PhotoFrames.getTotalFrame, and
	 * each position p maps to frame number p + 1 inside the category's folder name.
	 */
	public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private String mCategory;
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;
        private List<DefineFrameForFrame> defineFrame;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);
                imageThumbFrame = (ImageView) view.findViewById(R.id.image_thumb_frame) ;
            }
        }

        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            this.mCategory = photoFrames.getNameFolder();
            this.defineFrame = photoFrames.getDefineFrame();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_frame, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The thumbnail and full frame URLs share the category folder and the 1-based frame
            // number, so position 0 loads thumbnail frame1.png.
            String url = String.format(Locale.getDefault(),"http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/Thumb/frame%d.png", mCategory ,  position + 1);
            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url, new IOnResourceReady() {

                @Override
                public void onLoadFailed() {

                }

                @Override
                public void OnResourceReady(final Bitmap bitmap) {
                    final int height_layout = heightListFrame;
                    // The thumbnail keeps its aspect ratio at the strip height: a 300 by 400
                    // bitmap at height 230 becomes 300 * 230 / 400 = 172 wide with integer
                    // division. A failed load leaves the view at its inflated size.
                    final int width_layout = bitmap.getWidth() * height_layout / bitmap.getHeight();

                    holder.imageThumbFrame.getLayoutParams().width = width_layout;
                    holder.imageThumbFrame.getLayoutParams().height = height_layout;
                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(anim);
                }
            });

            // A tap builds the full-size frame URL for the same frame number and sends it along
            // with the grid style. Nothing happens when no OnListFrame listener is set.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {

                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    String urlFrame = String.format(Locale.getDefault(),"http://203.0.113.10/APP_DG/APP/PhotoEditor/Frames/%s/frame%d.png", mCategory, position + 1);

                    if (onListFrame != null) {
                        int indexGridStyle = getDefineStyle(position + 1) ;
                        onListFrame.OnItemFrameClick(urlFrame, indexGridStyle);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return photoFrames.getTotalFrame();
        }

        /**
         * Scans the category's ranges in order and returns the result of the first range whose
         * start and end, both inclusive, contain positionClick. It returns 0 when no range matches
         * or the list is empty. Example: with ranges 1 to 5 giving 2 and 6 to 10 giving 3, frame 7
         * yields 3 and frame 11 yields 0.
         */
        public int getDefineStyle(int positionClick){
            int result = 0;
            List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();

            for (int i = 0 ;i < listDefineFrames.size() ; i++){
                DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);

                if(defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end){
                    result  = defineFrameForFrame.result;
                    break;
                }
            }
            return result;
        }
    }
}
