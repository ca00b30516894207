package com.weltetia.common.unification;

/**
 * 组件 com.weltetia.common.unification 的活动资源.
 * 
 */
public final class R {
  
  /** 空构造器，禁添加公有构造函数 . */
  private R() {
  }

  /**
   * string 资源定义 .
   * 
   */
  public static final class string {
    /** 空构造器，禁添加公有构造函数 . */
    private string() {
    }

    /** app_name . */
    public static final int app_name = 2131296332;
  }

  /**
   * layout 资源定义 .
   */
  public static final class layout {
    /** 空构造器，禁添加公有构造函数 . */
    private layout() {
    }

    /** lib_transition_anim_layout . */
    public static final int lib_transition_anim_layout = 2130968714;
  }

  /**
   * id 资源定义 .
   * 
   */
  public static final class id {
    /** 空构造器，禁添加公有构造函数 . */
    private id() {
    }
    

    /** lib_transition_back_alpha_view . */
    public static final int lib_transition_back_alpha_view = 2131756633;

    /** lib_transition_back_view . */
    public static final int lib_transition_back_view = 2131756634;

    /** lib_transition_big_pic_view . */
    public static final int lib_transition_big_pic_view = 2131756635;

    /** lib_transition_divider_view . */
    public static final int lib_transition_divider_view = 2131756636;

    /** lib_transition_more_view . */
    public static final int lib_transition_more_view = 2131756637;

    /** lib_transition_place_holder_top_view . */
    public static final int lib_transition_place_holder_top_view = 2131756638;

    /** lib_transition_place_holder_view . */
    public static final int lib_transition_place_holder_view = 2131756639;

    /** lib_transition_share_view . */
    public static final int lib_transition_share_view = 2131756640;
  }

  /**
   * drawable 资源定义 .
   * 
   */
  public static final class drawable {
    /** 空构造器，禁添加公有构造函数 . */
    private drawable() {
    }

    /** lib_transition_icon_nav_back_default . */
    public static final int lib_transition_icon_nav_back_default = 2130838135;
    

    /** lib_transition_icon_nav_more_default . */
    public static final int lib_transition_icon_nav_more_default = 2130838136;
    

    /** lib_transition_icon_nav_share_default . */
    public static final int lib_transition_icon_nav_share_default = 2130838137;

    /** lib_transition_place_holder_bottom . */
    public static final int lib_transition_place_holder_bottom = 2130838138;
    

    /** lib_transition_place_holder_top . */
    public static final int lib_transition_place_holder_top = 2130838139;
    

    /** lib_transition_topimage_bottom_space . */
    public static final int lib_transition_topimage_bottom_space = 2130838140;
    
  }

  /**
   * color 资源定义 .
   * 
   */
  public static final class color {
    /** 空构造器，禁添加公有构造函数 . */
    private color() {
    }

    /** white . */
    public static final int white = 2131558933;
  }
}
