/*
 * Pairs attribute-id arrays with index constants for reading custom view attributes. A view passes
 * an array such as AppToolbar to Context.obtainStyledAttributes(AttributeSet, int[]), then reads
 * each value from the returned TypedArray at the position held by a field like
 * AppToolbar_titleText. Each index field is the position of its attribute in the array whose name
 * is its prefix, so AppToolbar_titleText = 2 reads the third entry, 2130970389. The TypedArray is
 * meant to be recycled once reading ends, and none of these fields are final.
 */
package com.main;

public abstract class R$styleable {
    /**
     * This field has no initializer, so Java gives it 0, the first position. The other index
     * fields without an initializer rely on the same default.
     */
    public static int AppToolbar_buttonIcon;
    public static int AppToolbar_handleTopInset = 1;
    public static int AppToolbar_titleText = 2;
    public static int CButtonLabel_cb_minWidth;
    public static int CButtonLabel_cb_text = 1;
    public static int CButtonLabel_cb_textAllCaps = 2;
    public static int CButtonSuper_cb_activated;
    public static int CButtonSuper_cb_icon = 1;
    public static int CButtonSuper_cb_shadow = 2;
    public static int CEmptyView_cev_content;
    public static int CEmptyView_cev_image = 1;
    public static int CEmptyView_cev_title = 2;
    public static int CMatchScoreIndicator_expanded = 1;
    public static int CMessageBubbleSuper_cl_maxLines;
    public static int CMessageBubbleSuper_cl_style = 1;
    public static int CMessageBubbleSuper_cl_widthPercent = 2;
    public static int COnlineIndicator_coi_theme;
    public static int CRelationActionOverlay_cp_cornerRadius;
    /**
     * This field and FlowLayout_android_gravity are both 0 but index different arrays: this one
     * reads the single entry of FlowLayout_Layout, 16842931, and the other reads the first entry
     * of FlowLayout, 16842927.
     */
    public static int FlowLayout_Layout_android_layout_gravity = 0;
    public static int FlowLayout_android_gravity = 0;
    public static int FlowLayout_no_orphan_views = 3;
    /**
     * Index 1 reads 2130969088 from FontTextView, the second of its two entries.
     */
    public static int FontTextView_customFont = 1;
    public static int GradientFontTextView_changeAlphaOnPressed;
    public static int GradientFontTextView_showGradient = 1;
    public static int GradientFontTextView_textGradientAngle = 2;
    public static int GradientFontTextView_textGradientEnd = 3;
    public static int GradientFontTextView_textGradientStart = 4;
    public static int GradientImageView_imageGradientAngle;
    public static int GradientImageView_imageGradientEnd = 1;
    public static int GradientImageView_imageGradientStart = 2;
    public static int MembershipBenefitSectionItemView_benefitText;
    /**
     * The ProgressRingView indices run from 0 to 10 and match its 11 entries;
     * secondary_progress_color, at 10, reads the last entry, 2130970062.
     */
    public static int ProgressRingView_anim_duration;
    public static int ProgressRingView_animated = 1;
    public static int ProgressRingView_background_color = 2;
    public static int ProgressRingView_background_progress_color = 3;
    public static int ProgressRingView_corner_edges = 4;
    public static int ProgressRingView_progress = 5;
    public static int ProgressRingView_progress_color = 6;
    public static int ProgressRingView_progress_fill = 7;
    public static int ProgressRingView_progress_fill_color = 8;
    public static int ProgressRingView_ring_width = 9;
    public static int ProgressRingView_secondary_progress_color = 10;
    public static int ProgressWheel_matProgress_barColor;
    public static int ProgressWheel_matProgress_barSpinCycleTime = 1;
    public static int ProgressWheel_matProgress_barWidth = 2;
    public static int ProgressWheel_matProgress_circleRadius = 3;
    public static int ProgressWheel_matProgress_fillRadius = 4;
    public static int ProgressWheel_matProgress_linearProgress = 5;
    public static int ProgressWheel_matProgress_progressIndeterminate = 6;
    public static int ProgressWheel_matProgress_rimColor = 7;
    public static int ProgressWheel_matProgress_rimWidth = 8;
    public static int ProgressWheel_matProgress_spinSpeed = 9;
    public static int RoundedView_corner_radius;
    public static int RoundedView_corner_radius_bottom_left = 1;
    public static int RoundedView_corner_radius_bottom_right = 2;
    public static int RoundedView_corner_radius_top_left = 3;
    public static int RoundedView_corner_radius_top_right = 4;
    public static int ShimmerFrameLayout_shimmer_auto_start;
    public static int ShimmerFrameLayout_shimmer_base_alpha = 1;
    public static int ShimmerFrameLayout_shimmer_base_color = 2;
    /**
     * With a value of 4, this field reads the fifth entry of ShimmerFrameLayout, which is
     * 2130970101.
     */
    public static int ShimmerFrameLayout_shimmer_direction = 4;
    public static int ShimmerFrameLayout_shimmer_dropoff = 5;
    public static int ShimmerFrameLayout_shimmer_duration = 6;
    public static int ShimmerFrameLayout_shimmer_highlight_alpha = 7;
    public static int ShimmerFrameLayout_shimmer_highlight_color = 8;
    public static int ShimmerFrameLayout_shimmer_mask_only = 9;
    public static int ShimmerFrameLayout_shimmer_repeat_mode = 10;
    public static int StateTextView_textComplete;
    public static int StateTextView_textReady = 1;
    public static int StateTextView_textSize = 2;
    /**
     * Each array lists its attribute ids in the order its index fields assume. Reordering an array
     * without changing its index fields would make every read return another attribute's value.
     */
    public static int[] AppToolbar = {2130968759, 2130969401, 2130970389};
    public static int[] CButtonLabel = {2130968794, 2130968796, 2130968797};
    public static int[] CButtonSuper = {2130968792, 2130968793, 2130968795};
    public static int[] CEmptyView = {2130968800, 2130968801, 2130968802};
    public static int[] CMatchScoreIndicator = {2130968868, 2130969211};
    public static int[] CMessageBubbleSuper = {2130968849, 2130968850, 2130968851};
    public static int[] COnlineIndicator = {2130968869};
    public static int[] CRelationActionOverlay = {2130969038};
    public static int[] FlowLayout = {16842927, 2130969424, 2130969615, 2130969877};
    public static int[] FlowLayout_Layout = {16842931};
    public static int[] FontTextView = {2130968664, 2130969088};
    public static int[] GradientFontTextView = {2130968804, 2130970115, 2130970320, 2130970321, 2130970322};
    public static int[] GradientImageView = {2130969453, 2130969454, 2130969455};
    public static int[] MembershipBenefitSectionItemView = {2130968717};
    /**
     * This spans two lines but is a single array of 11 entries, so any index of 11 or more lies
     * outside it.
     */
    public static int[] ProgressRingView = {2130968637, 2130968642, 2130968677, 2130968678, 2130969026, 2130969992,
            2130969995, 2130969996, 2130969997, 2130970027, 2130970062};
    public static int[] ProgressWheel = {2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684,
            2130969685, 2130969686, 2130969687, 2130969688};
    public static int[] RoundedView = {2130969027, 2130969028, 2130969029, 2130969030, 2130969031};
    public static int[] ShimmerFrameLayout = {2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102,
            2130970103, 2130970104, 2130970105, 2130970106, 2130970107};
    /**
     * StateTextView_textSize = 2 selects 2130970337, the last of the three entries.
     */
    public static int[] StateTextView = {2130970317, 2130970336, 2130970337};
}
