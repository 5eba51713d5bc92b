package com.solnoria.android.utils

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.menu.Menu
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.data.model.news_post.ColorWidget
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R

object DataFactory {
  private val languageManager = LanguageAppManager.getInstance()

  /**
   * Builds a new list on every call. Strings are resolved at call time, so the result follows the
   * resources active when it is called.
   */
  fun getHomeMenu(): List<Menu> {
    val context = Solnoria.getInstance()
    return listOf(
    Menu(0),
    Menu().apply {
      type = 1
      name = context.getString(R.string.menu_general_info)
      icon = R.drawable.icon_product_general_info
      listSub = listOf(SubMenu().apply {
        // SubMenu.type is a String, while Menu.type is an Int, so the two codes are never compared
        // directly.
        type = "11"
        name = context.getString(R.string.sub_menu_personal_info)
      }, SubMenu().apply {
        type = "13"
        name = context.getString(R.string.sub_menu_change_password)
      }, SubMenu().apply {
        type = "17"
        name = context.getString(R.string.sub_menu_setup_domain_personal)
      })
    },
    Menu(0),
    Menu().apply {
      type = 5
      name = context.getString(R.string.menu_saler)
      icon = R.drawable.ic_seller
    },
    Menu().apply {
      type = 8
      name = getString(R.string.menu_partner)
      icon = R.drawable.ic_partner
    },
    Menu().apply {
      // Several entries share type 1, so type alone does not tell them apart. Name and position
      // distinguish them.
      type = 1
      name = getString(R.string.menu_invite_aff)
      icon = R.drawable.ic_pending_friend
    }, Menu().apply {
      type = 1
      name = getString(R.string.menu_service_solnoria)
      icon = R.drawable.ic_solnoria_circle
    }, Menu().apply {
      type = 2
      name = getString(R.string.product_has_buy)
      icon = R.drawable.icon_product_attached
    }, Menu().apply {
      type = 7
      name = getString(R.string.cart)
      icon = R.drawable.item_cart_menu_selector
    },
    Menu().apply {
      type = 9
      name = getString(R.string.create_video)
      icon = R.drawable.icon_file
    },
    Menu(0)

    )
  }

  /**
   * Like getHomeMenu, this returns a freshly built list, and several entries repeat the same type.
   */
  fun getHomeMenu2(): List<Menu> {
    val context = Solnoria.getInstance()
    return listOf(
    Menu().apply {
      type = 15
      name = context.getString(R.string.menu_29)
      icon = R.drawable.icon_forward_chat
    },
    Menu(0),
    Menu().apply {
      type = 1
      name = context.getString(R.string.menu_21)
      icon = R.drawable.icon_menu_info
      listSub = arrayListOf(
      SubMenu().apply {
        type = "11"
        name = context.getString(R.string.menu_22)
      },
      SubMenu().apply {
        type = "13"
        name = context.getString(R.string.sub_menu_change_password)
      },
      SubMenu().apply {
        type = "17"
        name = context.getString(R.string.menu_23)
      })
    },
    Menu(0),
    Menu().apply {
      type = 13
      name = context.getString(R.string.menu_26)
      icon = R.drawable.ic_tips
    },
    Menu(0),
    Menu().apply {
      // The three type 10 entries differ only by name.
      type = 10
      name = context.getString(R.string.menu_73)
      icon = R.drawable.icon_menu_tos
    }, Menu(0),
    Menu().apply {
      type = 10
      name = context.getString(R.string.menu_33)
      icon = R.drawable.icon_menu_tos
    },
    Menu(0),
    Menu().apply {
      type = 10
      name = context.getString(R.string.menu_27)
      icon = R.drawable.icon_menu_tos
    }, Menu(0),
    Menu().apply {
      type = 12
      name = context.getString(R.string.menu_28)
      icon = R.drawable.icon_setting_affiliate
    },
    Menu(0),
    Menu().apply {
      type = 11
      name = context.getString(R.string.menu_30)
      icon = R.drawable.icon_menu_logout
    }
    )
  }
  /**
   * Each id is a string resource that stays fixed, while value comes from getStringFromAPI. The
   * displayed label can change without changing the id.
   */
  fun getEffectOption(): List<CheckItem> {
    return listOf(
    CheckItem().apply {
      id = R.string.text_menu_content
      value = getStringFromAPI(R.string.post_news_business_56)
      icon = R.drawable.icon_content_effect_editor
    }, CheckItem().apply {
      id = R.string.text_menu_effect
      value = getStringFromAPI(R.string.post_news_personal_61)
      icon = R.drawable.icon_effect_effect_editor
    }, CheckItem().apply {
      id = R.string.text_menu_font
      value = getStringFromAPI(R.string.post_news_personal_62)
      icon = R.drawable.icon_effect_editor
    }, CheckItem().apply {
      id = R.string.text_menu_text_color
      value = getStringFromAPI(R.string.post_news_personal_63)
      icon = R.drawable.icon_text_color_editor
    }, CheckItem().apply {
      id = R.string.text_menu_bg_color
      value = getStringFromAPI(R.string.post_news_personal_64)
      icon = R.drawable.icon_bg_color_editor
    }, CheckItem().apply {
      id = R.string.text_menu_text_gravity
      value = getStringFromAPI(R.string.post_news_personal_65)
      icon = R.drawable.icon_text_gravity_editor
    }
    )
  }
  fun getColorWidget(isDark:Boolean = false): List<ColorWidget> {
    // getDimension returns pixels as a float; toInt truncates, so a 30.75px dimension gives 30.
    val size = Solnoria.getInstance().resources.getDimension(R.dimen._30dp).toInt()
    val stroke = Solnoria.getInstance().resources.getDimension(R.dimen._1dp).toInt()
    // The ring colour depends only on isDark: black when true, white otherwise. Every swatch's
    // fill is set separately from its own hex string.
    val defColor = getColor(if(isDark) R.color.black else R.color.white)
    val colorWidgetList = arrayListOf<ColorWidget>()
    // The first entry carries only width and height, with no colour or drawable. Every other entry
    // keeps its list position, so inserting here shifts the index of every swatch below.
    colorWidgetList.add(ColorWidget().apply {
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      // color must be assigned before the drawable is built, because the GradientDrawable block
      // reads it. Color.parseColor throws IllegalArgumentException on a malformed string, which
      // would abort the whole list.
      color = "#454545"
      // Each swatch gets its own GradientDrawable, so no drawable state is shared between entries.
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#B95319"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#FF0000"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#FFFFFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#00FCFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#000000"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#FF2462"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#EDFF24"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#247BFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#6BD862"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply {
      color = "#D455D7"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })

    // The last entry, like the first, holds only the size. The coloured swatches stay between
    // these two entries.
    colorWidgetList.add(ColorWidget().apply {
      width = size
      height = size
    })

    return colorWidgetList
  }

}
