package com.solnoria.android;

/**
 * Holds resource-attribute ids as static final int fields, so each one is a compile-time constant.
 * Such fields can be used in annotation arguments and in switch case labels, but javac copies
 * their values into every class that uses them. A changed value only reaches those classes once
 * they are recompiled too.
 */
public final class R2 {
  /**
   * Each name is the styleable group followed by the attribute name, for example Constraint plus
   * layout_constraintTop_toTopOf. Every group uses its own run of consecutive numbers, and no two
   * fields here share a value: Constraint is 24660 to 24783, ConstraintOverride is 24941 to 25012,
   * ConstraintSet is 25013 to 25134, CoordinatorLayout is 25135 to 25143 and CountryCodePicker
   * starts at 25144. Java rejects duplicate case labels, so any change must keep every value
   * distinct if several groups are tested in one switch.
   */
  public static final class styleable {
    /**
     * Fields are declared in ASCII order of their names, but values are not handed out in that
     * order. Here Constraint_android_alpha is 24673, while Constraint_android_id, declared two
     * lines later, is 24661. Sorting or inserting by name tells nothing about a field's value.
     */
    public static final int Constraint_android_alpha = 24673;
    public static final int Constraint_android_elevation = 24686;
    public static final int Constraint_android_id = 24661;
    public static final int Constraint_android_layout_height = 24664;
    public static final int Constraint_android_layout_marginBottom = 24668;
    public static final int Constraint_android_layout_marginEnd = 24684;
    public static final int Constraint_android_layout_marginLeft = 24665;
    public static final int Constraint_android_layout_marginRight = 24667;
    public static final int Constraint_android_layout_marginStart = 24683;
    public static final int Constraint_android_layout_marginTop = 24666;
    public static final int Constraint_android_layout_width = 24663;
    public static final int Constraint_android_maxHeight = 24670;
    public static final int Constraint_android_maxWidth = 24669;
    public static final int Constraint_android_minHeight = 24672;
    public static final int Constraint_android_minWidth = 24671;
    /**
     * The android_ entries stand for platform attributes in the android: namespace. They take the
     * lowest numbers in their group. Constraint_android_orientation, at 24660, is the first value
     * of the Constraint run, and the 27 android_ entries fill 24660 to 24686.
     */
    public static final int Constraint_android_orientation = 24660;
    public static final int Constraint_android_rotation = 24680;
    public static final int Constraint_android_rotationX = 24681;
    public static final int Constraint_android_rotationY = 24682;
    public static final int Constraint_android_scaleX = 24678;
    public static final int Constraint_android_scaleY = 24679;
    public static final int Constraint_android_transformPivotX = 24674;
    public static final int Constraint_android_transformPivotY = 24675;
    public static final int Constraint_android_translationX = 24676;
    public static final int Constraint_android_translationY = 24677;
    public static final int Constraint_android_translationZ = 24685;
    public static final int Constraint_android_visibility = 24662;
    /**
     * The group's own attributes follow right after the android_ block and are numbered in name
     * order. The last android_ value is 24686, so this entry is 24687, and the 97 entries from
     * here to visibilityMode end at 24783. The run of 124 values has no gaps.
     */
    public static final int Constraint_animateCircleAngleTo = 24687;
    public static final int Constraint_animateRelativeTo = 24688;
    public static final int Constraint_barrierAllowsGoneWidgets = 24689;
    public static final int Constraint_barrierDirection = 24690;
    public static final int Constraint_barrierMargin = 24691;
    public static final int Constraint_chainUseRtl = 24692;
    public static final int Constraint_constraint_referenced_ids = 24693;
    public static final int Constraint_constraint_referenced_tags = 24694;
    public static final int Constraint_drawPath = 24695;
    public static final int Constraint_flow_firstHorizontalBias = 24696;
    public static final int Constraint_flow_firstHorizontalStyle = 24697;
    public static final int Constraint_flow_firstVerticalBias = 24698;
    public static final int Constraint_flow_firstVerticalStyle = 24699;
    public static final int Constraint_flow_horizontalAlign = 24700;
    public static final int Constraint_flow_horizontalBias = 24701;
    public static final int Constraint_flow_horizontalGap = 24702;
    public static final int Constraint_flow_horizontalStyle = 24703;
    public static final int Constraint_flow_lastHorizontalBias = 24704;
    public static final int Constraint_flow_lastHorizontalStyle = 24705;
    public static final int Constraint_flow_lastVerticalBias = 24706;
    public static final int Constraint_flow_lastVerticalStyle = 24707;
    public static final int Constraint_flow_maxElementsWrap = 24708;
    public static final int Constraint_flow_verticalAlign = 24709;
    public static final int Constraint_flow_verticalBias = 24710;
    public static final int Constraint_flow_verticalGap = 24711;
    public static final int Constraint_flow_verticalStyle = 24712;
    public static final int Constraint_flow_wrapMode = 24713;
    public static final int Constraint_guidelineUseRtl = 24714;
    public static final int Constraint_layout_constrainedHeight = 24715;
    public static final int Constraint_layout_constrainedWidth = 24716;
    public static final int Constraint_layout_constraintBaseline_creator = 24717;
    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 24718;
    public static final int Constraint_layout_constraintBaseline_toBottomOf = 24719;
    public static final int Constraint_layout_constraintBaseline_toTopOf = 24720;
    public static final int Constraint_layout_constraintBottom_creator = 24721;
    public static final int Constraint_layout_constraintBottom_toBottomOf = 24722;
    public static final int Constraint_layout_constraintBottom_toTopOf = 24723;
    public static final int Constraint_layout_constraintCircle = 24724;
    public static final int Constraint_layout_constraintCircleAngle = 24725;
    public static final int Constraint_layout_constraintCircleRadius = 24726;
    public static final int Constraint_layout_constraintDimensionRatio = 24727;
    public static final int Constraint_layout_constraintEnd_toEndOf = 24728;
    public static final int Constraint_layout_constraintEnd_toStartOf = 24729;
    public static final int Constraint_layout_constraintGuide_begin = 24730;
    public static final int Constraint_layout_constraintGuide_end = 24731;
    public static final int Constraint_layout_constraintGuide_percent = 24732;
    /**
     * A name that is a prefix of another sorts first and gets the lower number. constraintHeight
     * is 24733 and constraintHeight_default is 24734.
     */
    public static final int Constraint_layout_constraintHeight = 24733;
    public static final int Constraint_layout_constraintHeight_default = 24734;
    public static final int Constraint_layout_constraintHeight_max = 24735;
    public static final int Constraint_layout_constraintHeight_min = 24736;
    public static final int Constraint_layout_constraintHeight_percent = 24737;
    public static final int Constraint_layout_constraintHorizontal_bias = 24738;
    public static final int Constraint_layout_constraintHorizontal_chainStyle = 24739;
    public static final int Constraint_layout_constraintHorizontal_weight = 24740;
    public static final int Constraint_layout_constraintLeft_creator = 24741;
    public static final int Constraint_layout_constraintLeft_toLeftOf = 24742;
    public static final int Constraint_layout_constraintLeft_toRightOf = 24743;
    public static final int Constraint_layout_constraintRight_creator = 24744;
    public static final int Constraint_layout_constraintRight_toLeftOf = 24745;
    public static final int Constraint_layout_constraintRight_toRightOf = 24746;
    public static final int Constraint_layout_constraintStart_toEndOf = 24747;
    public static final int Constraint_layout_constraintStart_toStartOf = 24748;
    public static final int Constraint_layout_constraintTag = 24749;
    public static final int Constraint_layout_constraintTop_creator = 24750;
    public static final int Constraint_layout_constraintTop_toBottomOf = 24751;
    public static final int Constraint_layout_constraintTop_toTopOf = 24752;
    public static final int Constraint_layout_constraintVertical_bias = 24753;
    public static final int Constraint_layout_constraintVertical_chainStyle = 24754;
    public static final int Constraint_layout_constraintVertical_weight = 24755;
    public static final int Constraint_layout_constraintWidth = 24756;
    public static final int Constraint_layout_constraintWidth_default = 24757;
    public static final int Constraint_layout_constraintWidth_max = 24758;
    public static final int Constraint_layout_constraintWidth_min = 24759;
    public static final int Constraint_layout_constraintWidth_percent = 24760;
    public static final int Constraint_layout_editor_absoluteX = 24761;
    public static final int Constraint_layout_editor_absoluteY = 24762;
    public static final int Constraint_layout_goneMarginBaseline = 24763;
    public static final int Constraint_layout_goneMarginBottom = 24764;
    public static final int Constraint_layout_goneMarginEnd = 24765;
    public static final int Constraint_layout_goneMarginLeft = 24766;
    public static final int Constraint_layout_goneMarginRight = 24767;
    public static final int Constraint_layout_goneMarginStart = 24768;
    public static final int Constraint_layout_goneMarginTop = 24769;
    public static final int Constraint_layout_marginBaseline = 24770;
    public static final int Constraint_layout_wrapBehaviorInParent = 24771;
    public static final int Constraint_motionProgress = 24772;
    public static final int Constraint_motionStagger = 24773;
    public static final int Constraint_pathMotionArc = 24774;
    public static final int Constraint_pivotAnchor = 24775;
    public static final int Constraint_polarRelativeTo = 24776;
    public static final int Constraint_quantizeMotionInterpolator = 24777;
    public static final int Constraint_quantizeMotionPhase = 24778;
    public static final int Constraint_quantizeMotionSteps = 24779;
    public static final int Constraint_transformPivotTarget = 24780;
    public static final int Constraint_transitionEasing = 24781;
    public static final int Constraint_transitionPathRotate = 24782;
    public static final int Constraint_visibilityMode = 24783;
    /**
     * This group has no android_ entries. Its run of 72 values, 24941 to 25012, starts with a
     * flow_ attribute and is numbered in name order throughout.
     */
    public static final int ConstraintOverride_flow_firstHorizontalStyle = 24941;
    public static final int ConstraintOverride_flow_firstVerticalBias = 24942;
    public static final int ConstraintOverride_flow_firstVerticalStyle = 24943;
    public static final int ConstraintOverride_flow_horizontalAlign = 24944;
    public static final int ConstraintOverride_flow_horizontalBias = 24945;
    public static final int ConstraintOverride_flow_horizontalGap = 24946;
    public static final int ConstraintOverride_flow_horizontalStyle = 24947;
    public static final int ConstraintOverride_flow_lastHorizontalBias = 24948;
    public static final int ConstraintOverride_flow_lastHorizontalStyle = 24949;
    public static final int ConstraintOverride_flow_lastVerticalBias = 24950;
    public static final int ConstraintOverride_flow_lastVerticalStyle = 24951;
    public static final int ConstraintOverride_flow_maxElementsWrap = 24952;
    public static final int ConstraintOverride_flow_verticalAlign = 24953;
    public static final int ConstraintOverride_flow_verticalBias = 24954;
    public static final int ConstraintOverride_flow_verticalGap = 24955;
    public static final int ConstraintOverride_flow_verticalStyle = 24956;
    public static final int ConstraintOverride_flow_wrapMode = 24957;
    public static final int ConstraintOverride_guidelineUseRtl = 24958;
    public static final int ConstraintOverride_layout_constrainedHeight = 24959;
    public static final int ConstraintOverride_layout_constrainedWidth = 24960;
    public static final int ConstraintOverride_layout_constraintBaseline_creator = 24961;
    public static final int ConstraintOverride_layout_constraintBottom_creator = 24962;
    public static final int ConstraintOverride_layout_constraintCircleAngle = 24963;
    public static final int ConstraintOverride_layout_constraintCircleRadius = 24964;
    public static final int ConstraintOverride_layout_constraintDimensionRatio = 24965;
    public static final int ConstraintOverride_layout_constraintGuide_begin = 24966;
    public static final int ConstraintOverride_layout_constraintGuide_end = 24967;
    public static final int ConstraintOverride_layout_constraintGuide_percent = 24968;
    public static final int ConstraintOverride_layout_constraintHeight = 24969;
    public static final int ConstraintOverride_layout_constraintHeight_default = 24970;
    public static final int ConstraintOverride_layout_constraintHeight_max = 24971;
    public static final int ConstraintOverride_layout_constraintHeight_min = 24972;
    public static final int ConstraintOverride_layout_constraintHeight_percent = 24973;
    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 24974;
    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 24975;
    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 24976;
    public static final int ConstraintOverride_layout_constraintLeft_creator = 24977;
    public static final int ConstraintOverride_layout_constraintRight_creator = 24978;
    public static final int ConstraintOverride_layout_constraintTag = 24979;
    public static final int ConstraintOverride_layout_constraintTop_creator = 24980;
    public static final int ConstraintOverride_layout_constraintVertical_bias = 24981;
    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 24982;
    public static final int ConstraintOverride_layout_constraintVertical_weight = 24983;
    public static final int ConstraintOverride_layout_constraintWidth = 24984;
    public static final int ConstraintOverride_layout_constraintWidth_default = 24985;
    public static final int ConstraintOverride_layout_constraintWidth_max = 24986;
    public static final int ConstraintOverride_layout_constraintWidth_min = 24987;
    public static final int ConstraintOverride_layout_constraintWidth_percent = 24988;
    public static final int ConstraintOverride_layout_editor_absoluteX = 24989;
    public static final int ConstraintOverride_layout_editor_absoluteY = 24990;
    public static final int ConstraintOverride_layout_goneMarginBaseline = 24991;
    public static final int ConstraintOverride_layout_goneMarginBottom = 24992;
    public static final int ConstraintOverride_layout_goneMarginEnd = 24993;
    public static final int ConstraintOverride_layout_goneMarginLeft = 24994;
    public static final int ConstraintOverride_layout_goneMarginRight = 24995;
    public static final int ConstraintOverride_layout_goneMarginStart = 24996;
    public static final int ConstraintOverride_layout_goneMarginTop = 24997;
    public static final int ConstraintOverride_layout_marginBaseline = 24998;
    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 24999;
    public static final int ConstraintOverride_motionProgress = 25000;
    public static final int ConstraintOverride_motionStagger = 25001;
    /**
     * motionTarget appears in this group but not in Constraint or ConstraintSet. Code that maps
     * the same attribute across these groups has no counterpart for it there.
     */
    public static final int ConstraintOverride_motionTarget = 25002;
    public static final int ConstraintOverride_pathMotionArc = 25003;
    public static final int ConstraintOverride_pivotAnchor = 25004;
    public static final int ConstraintOverride_polarRelativeTo = 25005;
    public static final int ConstraintOverride_quantizeMotionInterpolator = 25006;
    public static final int ConstraintOverride_quantizeMotionPhase = 25007;
    public static final int ConstraintOverride_quantizeMotionSteps = 25008;
    public static final int ConstraintOverride_transformPivotTarget = 25009;
    public static final int ConstraintOverride_transitionEasing = 25010;
    public static final int ConstraintOverride_transitionPathRotate = 25011;
    public static final int ConstraintOverride_visibilityMode = 25012;
    /**
     * As in Constraint, the android_ entries come first in value order.
     * ConstraintSet_android_orientation is 25013, the start of the 122-value run that ends at
     * ConstraintSet_transitionPathRotate, 25134. This group adds android_pivotX and
     * android_pivotY, at 25026 and 25027, which Constraint lacks. Because of them, the same
     * attribute has a different offset from its group start here than in Constraint. alpha is
     * 24673 - 24660 = 13 in Constraint but 25028 - 25013 = 15 here.
     */
    public static final int ConstraintSet_android_alpha = 25028;
    public static final int ConstraintSet_android_elevation = 25041;
    public static final int ConstraintSet_android_id = 25014;
    public static final int ConstraintSet_android_layout_height = 25017;
    public static final int ConstraintSet_android_layout_marginBottom = 25021;
    public static final int ConstraintSet_android_layout_marginEnd = 25039;
    public static final int ConstraintSet_android_layout_marginLeft = 25018;
    public static final int ConstraintSet_android_layout_marginRight = 25020;
    public static final int ConstraintSet_android_layout_marginStart = 25038;
    public static final int ConstraintSet_android_layout_marginTop = 25019;
    public static final int ConstraintSet_android_layout_width = 25016;
    public static final int ConstraintSet_android_maxHeight = 25023;
    public static final int ConstraintSet_android_maxWidth = 25022;
    public static final int ConstraintSet_android_minHeight = 25025;
    public static final int ConstraintSet_android_minWidth = 25024;
    public static final int ConstraintSet_android_orientation = 25013;
    public static final int ConstraintSet_android_pivotX = 25026;
    public static final int ConstraintSet_android_pivotY = 25027;
    public static final int ConstraintSet_android_rotation = 25035;
    public static final int ConstraintSet_android_rotationX = 25036;
    public static final int ConstraintSet_android_rotationY = 25037;
    public static final int ConstraintSet_android_scaleX = 25033;
    public static final int ConstraintSet_android_scaleY = 25034;
    public static final int ConstraintSet_android_transformPivotX = 25029;
    public static final int ConstraintSet_android_transformPivotY = 25030;
    public static final int ConstraintSet_android_translationX = 25031;
    public static final int ConstraintSet_android_translationY = 25032;
    public static final int ConstraintSet_android_translationZ = 25040;
    public static final int ConstraintSet_android_visibility = 25015;
    public static final int ConstraintSet_animateCircleAngleTo = 25042;
    public static final int ConstraintSet_animateRelativeTo = 25043;
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 25044;
    public static final int ConstraintSet_barrierDirection = 25045;
    public static final int ConstraintSet_barrierMargin = 25046;
    public static final int ConstraintSet_chainUseRtl = 25047;
    /**
     * Uppercase letters sort before the underscore in ASCII. constraintRotate therefore comes
     * before constraint_referenced_ids, at 25048 and 25049.
     */
    public static final int ConstraintSet_constraintRotate = 25048;
    public static final int ConstraintSet_constraint_referenced_ids = 25049;
    public static final int ConstraintSet_constraint_referenced_tags = 25050;
    public static final int ConstraintSet_deriveConstraintsFrom = 25051;
    public static final int ConstraintSet_drawPath = 25052;
    public static final int ConstraintSet_flow_firstHorizontalBias = 25053;
    public static final int ConstraintSet_flow_firstHorizontalStyle = 25054;
    public static final int ConstraintSet_flow_firstVerticalBias = 25055;
    public static final int ConstraintSet_flow_firstVerticalStyle = 25056;
    public static final int ConstraintSet_flow_horizontalAlign = 25057;
    public static final int ConstraintSet_flow_horizontalBias = 25058;
    public static final int ConstraintSet_flow_horizontalGap = 25059;
    public static final int ConstraintSet_flow_horizontalStyle = 25060;
    public static final int ConstraintSet_flow_lastHorizontalBias = 25061;
    public static final int ConstraintSet_flow_lastHorizontalStyle = 25062;
    public static final int ConstraintSet_flow_lastVerticalBias = 25063;
    public static final int ConstraintSet_flow_lastVerticalStyle = 25064;
    public static final int ConstraintSet_flow_maxElementsWrap = 25065;
    public static final int ConstraintSet_flow_verticalAlign = 25066;
    public static final int ConstraintSet_flow_verticalBias = 25067;
    public static final int ConstraintSet_flow_verticalGap = 25068;
    public static final int ConstraintSet_flow_verticalStyle = 25069;
    public static final int ConstraintSet_flow_wrapMode = 25070;
    public static final int ConstraintSet_guidelineUseRtl = 25071;
    public static final int ConstraintSet_layout_constrainedHeight = 25072;
    public static final int ConstraintSet_layout_constrainedWidth = 25073;
    public static final int ConstraintSet_layout_constraintBaseline_creator = 25074;
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 25075;
    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 25076;
    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 25077;
    public static final int ConstraintSet_layout_constraintBottom_creator = 25078;
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 25079;
    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 25080;
    public static final int ConstraintSet_layout_constraintCircle = 25081;
    public static final int ConstraintSet_layout_constraintCircleAngle = 25082;
    public static final int ConstraintSet_layout_constraintCircleRadius = 25083;
    public static final int ConstraintSet_layout_constraintDimensionRatio = 25084;
    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 25085;
    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 25086;
    public static final int ConstraintSet_layout_constraintGuide_begin = 25087;
    public static final int ConstraintSet_layout_constraintGuide_end = 25088;
    public static final int ConstraintSet_layout_constraintGuide_percent = 25089;
    public static final int ConstraintSet_layout_constraintHeight_default = 25090;
    public static final int ConstraintSet_layout_constraintHeight_max = 25091;
    public static final int ConstraintSet_layout_constraintHeight_min = 25092;
    public static final int ConstraintSet_layout_constraintHeight_percent = 25093;
    public static final int ConstraintSet_layout_constraintHorizontal_bias = 25094;
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 25095;
    public static final int ConstraintSet_layout_constraintHorizontal_weight = 25096;
    public static final int ConstraintSet_layout_constraintLeft_creator = 25097;
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 25098;
    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 25099;
    public static final int ConstraintSet_layout_constraintRight_creator = 25100;
    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 25101;
    public static final int ConstraintSet_layout_constraintRight_toRightOf = 25102;
    public static final int ConstraintSet_layout_constraintStart_toEndOf = 25103;
    public static final int ConstraintSet_layout_constraintStart_toStartOf = 25104;
    public static final int ConstraintSet_layout_constraintTag = 25105;
    public static final int ConstraintSet_layout_constraintTop_creator = 25106;
    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 25107;
    public static final int ConstraintSet_layout_constraintTop_toTopOf = 25108;
    public static final int ConstraintSet_layout_constraintVertical_bias = 25109;
    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 25110;
    public static final int ConstraintSet_layout_constraintVertical_weight = 25111;
    public static final int ConstraintSet_layout_constraintWidth_default = 25112;
    public static final int ConstraintSet_layout_constraintWidth_max = 25113;
    public static final int ConstraintSet_layout_constraintWidth_min = 25114;
    public static final int ConstraintSet_layout_constraintWidth_percent = 25115;
    public static final int ConstraintSet_layout_editor_absoluteX = 25116;
    public static final int ConstraintSet_layout_editor_absoluteY = 25117;
    public static final int ConstraintSet_layout_goneMarginBaseline = 25118;
    public static final int ConstraintSet_layout_goneMarginBottom = 25119;
    public static final int ConstraintSet_layout_goneMarginEnd = 25120;
    public static final int ConstraintSet_layout_goneMarginLeft = 25121;
    public static final int ConstraintSet_layout_goneMarginRight = 25122;
    public static final int ConstraintSet_layout_goneMarginStart = 25123;
    public static final int ConstraintSet_layout_goneMarginTop = 25124;
    public static final int ConstraintSet_layout_marginBaseline = 25125;
    public static final int ConstraintSet_layout_wrapBehaviorInParent = 25126;
    public static final int ConstraintSet_motionProgress = 25127;
    public static final int ConstraintSet_motionStagger = 25128;
    public static final int ConstraintSet_pathMotionArc = 25129;
    public static final int ConstraintSet_pivotAnchor = 25130;
    public static final int ConstraintSet_polarRelativeTo = 25131;
    public static final int ConstraintSet_quantizeMotionSteps = 25132;
    public static final int ConstraintSet_transitionEasing = 25133;
    public static final int ConstraintSet_transitionPathRotate = 25134;
    /**
     * CoordinatorLayout_Layout is its own group, numbered after CoordinatorLayout. Its entries run
     * 25137 to 25143 even though they are declared first, since uppercase L sorts before lowercase
     * k. The plain CoordinatorLayout entries below hold the lower values 25135 and 25136.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 25137;
    public static final int CoordinatorLayout_Layout_layout_anchor = 25138;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 25139;
    public static final int CoordinatorLayout_Layout_layout_behavior = 25140;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 25141;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 25142;
    public static final int CoordinatorLayout_Layout_layout_keyline = 25143;
    public static final int CoordinatorLayout_keylines = 25135;
    public static final int CoordinatorLayout_statusBarBackground = 25136;
    /**
     * This run goes up by one per entry from 25144, in name order, the same pattern as the groups
     * above.
     */
    public static final int CountryCodePicker_ccpDialog_allowSearch = 25144;
    public static final int CountryCodePicker_ccpDialog_backgroundColor = 25145;
    public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleColor = 25146;
    public static final int CountryCodePicker_ccpDialog_fastScroller_bubbleTextAppearance = 25147;
  }
}
