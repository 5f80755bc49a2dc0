/*
 * Looks up the views of a DJSelectVideoEditActivity layout and writes them into the activity's
 * fields. It also attaches click handlers to thirteen of those views, each of which forwards to
 * the activity's single onViewClicked method. The two-argument constructor does all the lookups
 * and listener wiring, and unbind undoes it. The unbind step keeps its own references to the
 * clickable views so it can detach their listeners. Construction must finish before unbind, and
 * unbind may run only once; a second call throws.
 */
package com.melvilia.io.video;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvilia.io.R;

public class DJSelectVideoEditActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, so a null here also marks that the
     * bindings are already cleared.
     */
    private DJSelectVideoEditActivity target;

    /**
     * Each of these thirteen fields holds one clickable view, so unbind can remove its listener
     * after the activity's own field has been nulled. The nine views bound without a click handler
     * have no such field.
     */
    private View view2131296889;
    private View view2131296891;
    private View view2131296878;
    private View view2131296879;
    private View view2131296887;
    private View view2131296882;
    private View view2131296888;
    private View view2131296895;
    private View view2131296959;
    private View view2131296929;
    private View view2131296757;
    private View view2131296537;
    private View view2131296958;

    @UiThread
    public DJSelectVideoEditActivity_ViewBinding(DJSelectVideoEditActivity target) {
        // Uses the window's decor view as the search root, so every id below must be found
        // somewhere in the activity's whole window hierarchy once its content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DJSelectVideoEditActivity_ViewBinding(final DJSelectVideoEditActivity target, View source) {
        this.target = target;

        View view;
        // The quoted string only names the field in the error message; changing it has no effect
        // on binding.
        target.selectVideoSurfaceView = Utils.findRequiredViewAsType(source, R.id.selectVideoSurfaceView, "field 'selectVideoSurfaceView'", GLSurfaceView.class);
        target.selectVideoPlaytn = Utils.findRequiredViewAsType(source, R.id.selectVideoPlayBtn, "field 'selectVideoPlaytn'", ImageView.class);
        target.selectVideoBigCoverImg = Utils.findRequiredViewAsType(source, R.id.selectVideoBigCoverImg, "field 'selectVideoBigCoverImg'", ImageView.class);
        target.selectVideoNormalTopPart = Utils.findRequiredViewAsType(source, R.id.selectVideoNormalTopPart, "field 'selectVideoNormalTopPart'", RelativeLayout.class);
        // The view is found and cast in separate steps because the same uncast reference is also
        // kept in a field of this class and receives the listener; its error text names both the
        // field and onViewClicked.
        view = Utils.findRequiredView(source, R.id.selectVideoNormalBackBImg, "field 'selectVideoNormalBackBImg' and method 'onViewClicked'");
        target.selectVideoNormalBackBImg = Utils.castView(view, R.id.selectVideoNormalBackBImg, "field 'selectVideoNormalBackBImg'", ImageView.class);
        // Kept here because unbind clears the target's field first and still needs this view to
        // detach its listener.
        view2131296889 = view;
        // Butter Knife's debouncing listener drops a second click that arrives while an earlier
        // one is still pending. Every handler calls the same onViewClicked, so the activity must
        // tell the buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound and wired the same way as the back image: the field is filled, the view is kept
        // for unbind, and its clicks go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.selectVideoNormalUploadTv, "field 'selectVideoNormalUploadTv' and method 'onViewClicked'");
        target.selectVideoNormalUploadTv = Utils.castView(view, R.id.selectVideoNormalUploadTv, "field 'selectVideoNormalUploadTv'", TextView.class);
        view2131296891 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound without a listener, so no copy of it is kept here and unbind only nulls the
        // activity's field.
        target.selectVideoCoverTopPart = Utils.findRequiredViewAsType(source, R.id.selectVideoCoverTopPart, "field 'selectVideoCoverTopPart'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.selectVideoCoverCancelTv, "field 'selectVideoCoverCancelTv' and method 'onViewClicked'");
        target.selectVideoCoverCancelTv = Utils.castView(view, R.id.selectVideoCoverCancelTv, "field 'selectVideoCoverCancelTv'", TextView.class);
        view2131296878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectVideoCoverConfirmTv, "field 'selectVideoCoverConfirmTv' and method 'onViewClicked'");
        target.selectVideoCoverConfirmTv = Utils.castView(view, R.id.selectVideoCoverConfirmTv, "field 'selectVideoCoverConfirmTv'", TextView.class);
        view2131296879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A LinearLayout container, not a text or image view, is the click target here. The image
        // below sits inside the same part but is bound only as a field.
        view = Utils.findRequiredView(source, R.id.selectVideoKiViPart, "field 'selectVideoKiViPart' and method 'onViewClicked'");
        target.selectVideoKiViPart = Utils.castView(view, R.id.selectVideoKiViPart, "field 'selectVideoKiViPart'", LinearLayout.class);
        view2131296887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.selectVideoKiViImg = Utils.findRequiredViewAsType(source, R.id.selectVideoKiViImg, "field 'selectVideoKiViImg'", ImageView.class);
        // The cover, music and volume texts follow the same pattern. Any one of them arriving at
        // onViewClicked is distinguished only by its view.
        view = Utils.findRequiredView(source, R.id.selectVideoCoverTv, "field 'selectVideoCoverTv' and method 'onViewClicked'");
        target.selectVideoCoverTv = Utils.castView(view, R.id.selectVideoCoverTv, "field 'selectVideoCoverTv'", TextView.class);
        view2131296882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectVideoMusicTv, "field 'selectVideoMusicTv' and method 'onViewClicked'");
        target.selectVideoMusicTv = Utils.castView(view, R.id.selectVideoMusicTv, "field 'selectVideoMusicTv'", TextView.class);
        view2131296888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.selectVideoVolumTv, "field 'selectVideoVolumTv' and method 'onViewClicked'");
        target.selectVideoVolumTv = Utils.castView(view, R.id.selectVideoVolumTv, "field 'selectVideoVolumTv'", TextView.class);
        view2131296895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three containers and the list are bound for the activity's use and get no click
        // handlers.
        target.selectVideoFeatureBottomPart = Utils.findRequiredViewAsType(source, R.id.selectVideoFeatureBottomPart, "field 'selectVideoFeatureBottomPart'", LinearLayout.class);
        target.selectVideoSpeedPart = Utils.findRequiredViewAsType(source, R.id.selectVideoSpeedPart, "field 'selectVideoSpeedPart'", LinearLayout.class);
        target.selectVideoCoverRecyclerV = Utils.findRequiredViewAsType(source, R.id.selectVideoCoverRecyclerV, "field 'selectVideoCoverRecyclerV'", RecyclerView.class);
        // The five speed texts all report to onViewClicked as well, so choosing among the speed
        // options happens entirely in the activity's handler.
        view = Utils.findRequiredView(source, R.id.super_slow_speed_text, "field 'superSlowSpeedText' and method 'onViewClicked'");
        target.superSlowSpeedText = Utils.castView(view, R.id.super_slow_speed_text, "field 'superSlowSpeedText'", TextView.class);
        view2131296959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.slow_speed_text, "field 'slowSpeedText' and method 'onViewClicked'");
        target.slowSpeedText = Utils.castView(view, R.id.slow_speed_text, "field 'slowSpeedText'", TextView.class);
        view2131296929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.normal_speed_text, "field 'normalSpeedText' and method 'onViewClicked'");
        target.normalSpeedText = Utils.castView(view, R.id.normal_speed_text, "field 'normalSpeedText'", TextView.class);
        view2131296757 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fast_speed_text, "field 'fastSpeedText' and method 'onViewClicked'");
        target.fastSpeedText = Utils.castView(view, R.id.fast_speed_text, "field 'fastSpeedText'", TextView.class);
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.super_fast_speed_text, "field 'superFastSpeedText' and method 'onViewClicked'");
        target.superFastSpeedText = Utils.castView(view, R.id.super_fast_speed_text, "field 'superFastSpeedText'", TextView.class);
        view2131296958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the rest of the method can still
        // reach the activity's fields.
        DJSelectVideoEditActivity target = this.target;
        // Guards against a second unbind. Without it the view fields below, already null, would
        // throw a NullPointerException instead of this clearer error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so a later call fails at the guard above even if
        // something below throws.
        this.target = null;

        // After this point the activity must not use any bound view field, since all twenty-two
        // fields are null until a new binding is made.
        target.selectVideoSurfaceView = null;
        target.selectVideoPlaytn = null;
        target.selectVideoBigCoverImg = null;
        target.selectVideoNormalTopPart = null;
        target.selectVideoNormalBackBImg = null;
        target.selectVideoNormalUploadTv = null;
        target.selectVideoCoverTopPart = null;
        target.selectVideoCoverCancelTv = null;
        target.selectVideoCoverConfirmTv = null;
        target.selectVideoKiViPart = null;
        target.selectVideoKiViImg = null;
        target.selectVideoCoverTv = null;
        target.selectVideoMusicTv = null;
        target.selectVideoVolumTv = null;
        target.selectVideoFeatureBottomPart = null;
        target.selectVideoSpeedPart = null;
        target.selectVideoCoverRecyclerV = null;
        target.superSlowSpeedText = null;
        target.slowSpeedText = null;
        target.normalSpeedText = null;
        target.fastSpeedText = null;
        target.superFastSpeedText = null;

        // Removing each listener drops the anonymous handler, which holds the activity through its
        // captured target, so a view that outlives the activity no longer keeps it reachable or
        // calls into it. The view is nulled after its listener is removed because the removal
        // needs the reference.
        view2131296889.setOnClickListener(null);
        view2131296889 = null;
        view2131296891.setOnClickListener(null);
        view2131296891 = null;
        view2131296878.setOnClickListener(null);
        view2131296878 = null;
        view2131296879.setOnClickListener(null);
        view2131296879 = null;
        view2131296887.setOnClickListener(null);
        view2131296887 = null;
        view2131296882.setOnClickListener(null);
        view2131296882 = null;
        view2131296888.setOnClickListener(null);
        view2131296888 = null;
        view2131296895.setOnClickListener(null);
        view2131296895 = null;
        view2131296959.setOnClickListener(null);
        view2131296959 = null;
        view2131296929.setOnClickListener(null);
        view2131296929 = null;
        view2131296757.setOnClickListener(null);
        view2131296757 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
        // The last of the thirteen clickable views. Every field set in the constructor is cleared
        // by this point, so the binding holds no views or activity.
        view2131296958.setOnClickListener(null);
        view2131296958 = null;
    }
}
