/*
 * Builds, on each call, the fixed option lists and code-to-label lookups that the app's screens
 * show: home menus, search and business tabs, text and image editor options, colour swatches,
 * fonts, post permissions, product rows, and order, payment and shipping labels. Builders create
 * fresh Menu, CheckItem, Value, ProductInfo, PermissionPost or BlurBackground objects and fill
 * their labels through the shared string helpers at call time, so a caller may change the returned
 * items without affecting later results. Paired lookups convert in both directions between saved
 * names and resource ids (fonts, effects, text effects, image effects, icon gravity), and each
 * pair has to be edited together for values to round-trip. Apart from resources and helper
 * strings, results depend only on their arguments, except where the login state, the admin check
 * or the DATA_CONFIG build flag is read.
 */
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
import android.view.Gravity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.data.model.Font
import solnoria.com.core_app.data.model.search.Tab
import solnoria.com.core_app.ul.FontCache
import com.solnoria.android.common.ul.view_pager_transformer.FadeTransformation
import com.solnoria.android.common.ul.view_pager_transformer.FlipHorizontalTransformation
import com.solnoria.android.common.ul.view_pager_transformer.FlipVerticalTransformation
import com.solnoria.android.common.ul.view_pager_transformer.StackTransformation
import com.solnoria.android.common.ul.view_pager_transformer.TabletTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomInTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomOutSlideTransformation
import com.solnoria.android.common.ul.view_pager_transformer.ZoomOutTransformation
import me.kungfucat.viewpagertransformers.DepthPageTransformer
import me.kungfucat.viewpagertransformers.RotateAboutBottomTransformer
import me.kungfucat.viewpagertransformers.RotateAboutTopTransformer
import solnoria.com.core_app.data.model.post_product.ProductInfo
import solnoria.com.core_app.data.model.post_product.RootProduct
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.dialog.DialogOptionValue
import solnoria.com.core_app.utils.getDrawableId
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.news_post.PermissionPost
import android.content.Context
import android.graphics.Bitmap
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.BuildConfig
import com.solnoria.android.ui.dialog.DialogOptionValue.Value
import com.zomato.photofilters.FilterPack
import solnoria.com.core_app.data.model.export_video.BlurBackground
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import com.solnoria.android.ui.common.layout_manager.VideoPhotoLayoutManager
import com.solnoria.android.ui.main.home.binders.featured_icon.viewholders.FeaturedIconHolder

object DataFactory {
  private val languageManager = LanguageAppManager.getInstance()

  /**
   * Returns the first home menu as a fixed sequence in which Menu(0) entries, which get no name or
   * icon, sit before and after the named groups, so list position matters as much as type. Type 1
   * is used three times (the general-info entry with its sub-menu, the invite entry and the
   * service entry), so code reacting to a click cannot tell these apart by type alone; it has to
   * look at position, name or listSub.
   */
  fun getHomeMenu(): List<Menu> {
    // The first entries read their names through the application instance, while the later entries
    // use the imported getString helper; both receive the same kind of R.string id.
    val context = Solnoria.getInstance()
    return listOf(
    Menu(0),
    Menu().apply {
      type = 1
      name = context.getString(R.string.menu_general_info)
      icon = R.drawable.icon_product_general_info
      // Sub-menu types are Strings, unlike the Int menu type; the codes 11, 13 and 17 recur in the
      // info group of getHomeMenu2, so a change to one code here has to be mirrored there.
      listSub = listOf(SubMenu().apply {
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
      // Second of the three type-1 entries; it has no listSub, and that is the only field besides
      // name and icon that separates it from the general-info entry.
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
   * Returns the second menu, in which Menu(0) entries separate nearly every pair of named entries.
   * Type 10 appears three times with the same icon and differs only by name, so a handler keyed on
   * type sees those three entries as one kind. The info group repeats the 11/13/17 sub-menu codes
   * of getHomeMenu but takes two of its labels from different string ids.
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
      // First of three type-10 entries that share icon_menu_tos; only the name tells them apart.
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
      // Last entry; unlike getHomeMenu, this list does not end with a Menu(0).
      type = 11
      name = context.getString(R.string.menu_30)
      icon = R.drawable.icon_menu_logout
    }
    )
  }
  /**
   * Returns the six text-editor options in toolbar order. Each id is a local R.string.text_menu_*
   * id that serves as the key callers match on, while the label comes from getStringFromAPI with
   * an unrelated post_news_* id. Changing a label id leaves matching intact, but changing an id
   * breaks any caller that compares against it. getTextMenuVideo offers a similar set keyed by
   * different ids, so the two lists are not interchangeable.
   */
  fun getEffectOption(): List<CheckItem> {
    return listOf(
    CheckItem().apply {
      id = R.string.text_menu_content
      value = getStringFromAPI(R.string.post_news_business_56)
      icon = R.drawable.icon_content_effect_editor
    }, CheckItem().apply {
      // The effect option is second here but third in getTextMenuVideo, which has a text-size
      // entry that this list lacks.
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
  /**
   * Returns thirteen widgets: a blank sizing widget, eleven round swatches and another blank
   * widget. The swatches therefore sit at indexes 1 to 11, and the two ends carry only width and
   * height. isDark chooses the ring colour drawn around every swatch, R.color.black when true and
   * R.color.white otherwise; it never changes a fill. All widgets share one pixel size.
   */
  fun getColorWidget(isDark:Boolean = false): List<ColorWidget> {
    // getDimension returns the dimension already scaled to pixels as a float, and toInt truncates
    // it; at a density of 2.75, 30dp becomes 82.5 and then 82.
    val size = Solnoria.getInstance().resources.getDimension(R.dimen._30dp).toInt()
    // The ring width is truncated the same way, so 1dp gives 2 pixels at density 2.75 and 0 at
    // density 0.75.
    val stroke = Solnoria.getInstance().resources.getDimension(R.dimen._1dp).toInt()
    // Resolved once and reused for every ring, so all swatches from one call share the same ring
    // colour.
    val defColor = getColor(if(isDark) R.color.black else R.color.white)
    val colorWidgetList = arrayListOf<ColorWidget>()
    // Leading blank widget: no colour or drawable is set, so anything that reads color or drawable
    // at index 0 gets their starting values.
    colorWidgetList.add(ColorWidget().apply {
      width = size
      height = size
    })
    // The widget@ label lets the inner GradientDrawable block reach the ColorWidget, because
    // inside that block this is the drawable, and an unqualified color could bind to a member of
    // the drawable instead of the widget.
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#454545"
      val circleDrawable =
        GradientDrawable().apply {
          // OVAL draws an ellipse inside whatever bounds the drawable is later given; no bounds
          // are set here.
          shape = GradientDrawable.OVAL
          // setStroke takes the width in pixels first and the colour int second; both were
          // computed once above.
          setStroke(stroke, defColor)
          // The fill is parsed from the widget's own hex string, so the stored color and the
          // painted fill always agree.
          setColor(Color.parseColor(this@widget.color))
        }
      // The widget keeps both the hex string and the finished drawable, so one item can be shown
      // as a circle and also saved as text.
      drawable = circleDrawable
      width = size
      height = size
    })
    // Each further swatch repeats this block and changes only the hex string; a new swatch needs
    // the whole block and has to go before the trailing blank widget.
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#B95319"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#FF0000"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#FFFFFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#00FCFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#000000"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#FF2462"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#EDFF24"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#247BFF"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#6BD862"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })
    colorWidgetList.add(ColorWidget().apply widget@{
      color = "#D455D7"
      val circleDrawable =
        GradientDrawable().apply {
          shape = GradientDrawable.OVAL
          setStroke(stroke, defColor)
          setColor(Color.parseColor(this@widget.color))
        }
      drawable = circleDrawable
      width = size
      height = size
    })

    // Trailing blank widget, matching the first one; a swatch added after it would break the rule
    // that only the two ends are blank.
    colorWidgetList.add(ColorWidget().apply {
      width = size
      height = size
    })

    // Each call creates new widgets and drawables, so state a caller sets on one returned drawable
    // is not seen by later calls.
    return colorWidgetList
  }


  /**
   * Returns the nineteen selectable fonts in picker order. Each Font pairs its R.font id, a
   * display name with spaces and capitals, and the Typeface that FontCache.get gives for that id
   * and the application instance. The names that are saved and read back go through getFontName
   * and getFontId, which use lower-case underscore names, so passing a display name to getFontId
   * gives the koho_medium default. koho_medium itself is not in this list.
   */
  fun getFonts(): List<Font> {
    val fonts = ArrayList<Font>()
    // The id passed to FontCache.get has to be the same id stored in the Font below; otherwise the
    // picker would show one font's typeface under another font's id.
    val anton =
      FontCache.get(
        R.font.anton,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.anton, "Anton", anton))
    val asap =
      FontCache.get(
        R.font.asap,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.asap, "Asap", asap))
    val bangers =
      FontCache.get(
        R.font.bangers,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.bangers, "Bangers", bangers))
    val barlowCondensed =
      FontCache.get(
        R.font.barlow_condensed,
        Solnoria.getInstance(),
      )
    // The display name differs from the saved name here: the picker shows Barlow Condensed, but
    // getFontName stores barlow_condensed.
    fonts.add(
      Font(
        R.font.barlow_condensed,
        "Barlow Condensed",
        barlowCondensed,
      ),
    )
    val chakra =
      FontCache.get(
        R.font.chakra_petch,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.chakra_petch,
        "Chakra Petch",
        chakra,
      ),
    )
    val charm =
      FontCache.get(
        R.font.charm,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.charm, "Charm", charm))
    val cormorant =
      FontCache.get(
        R.font.cormorant_upright,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.cormorant_upright,
        "Cormorant Upright",
        cormorant,
      ),
    )
    val cousine =
      FontCache.get(
        R.font.cousine,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.cousine, "Cousine", cousine))
    val dancing =
      FontCache.get(
        R.font.dancing_script,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.dancing_script,
        "Dancing Script",
        dancing,
      ),
    )
    val francois =
      FontCache.get(
        R.font.francois_one,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.francois_one,
        "Francois One",
        francois,
      ),
    )
    val jura =
      FontCache.get(
        R.font.jura,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.jura, "Jura", jura))
    val lemonada =
      FontCache.get(
        R.font.lemonada,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.lemonada, "Lemonada", lemonada))
    val openSans =
      FontCache.get(
        R.font.open_sans_condensed,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.open_sans_condensed,
        "Open Sans Condensed",
        openSans,
      ),
    )
    val oswald =
      FontCache.get(
        R.font.oswald,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.oswald, "Oswald", oswald))
    val pacifico =
      FontCache.get(
        R.font.pacifico,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.pacifico, "Pacifico", pacifico))
    val pattaya =
      FontCache.get(
        R.font.pattaya,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.pattaya, "Pattaya", pattaya))
    val saira =
      FontCache.get(
        R.font.saira_condensed,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.saira_condensed,
        "Saira Condensed",
        saira,
      ),
    )
    val sairaExtra =
      FontCache.get(
        R.font.saira_extra_condensed,
        Solnoria.getInstance(),
      )
    fonts.add(
      Font(
        R.font.saira_extra_condensed,
        "Saira Extra Condensed",
        sairaExtra,
      ),
    )
    val taviraj =
      FontCache.get(
        R.font.taviraj,
        Solnoria.getInstance(),
      )
    fonts.add(Font(R.font.taviraj, "Taviraj", taviraj))
    // Adding a font here also needs matching branches in getFontName and getFontId; without them
    // it saves as koho_medium and reloads as the default.
    return fonts
  }

  /**
   * Maps an R.font id to the lower-case name used when saving. null and every id not listed,
   * including R.font.koho_medium, fall through to koho_medium. getFontName(R.font.jura) gives
   * jura, and getFontId of that name gives R.font.jura back, so the nineteen listed fonts and the
   * default all round-trip.
   */
  fun getFontName(id: Int?): String {
    // The default covers null, ids of fonts outside getFonts and any int that is not a font id.
    var fontName = "koho_medium"
    when (id) {
      R.font.anton -> fontName = "anton"
      R.font.asap -> fontName = "asap"
      R.font.bangers -> fontName = "bangers"
      R.font.barlow_condensed -> fontName = "barlow_condensed"
      R.font.chakra_petch -> fontName = "chakra_petch"
      R.font.charm -> fontName = "charm"
      R.font.cormorant_upright -> fontName = "cormorant_upright"
      R.font.cousine -> fontName = "cousine"
      R.font.dancing_script -> fontName = "dancing_script"
      R.font.francois_one -> fontName = "francois_one"
      R.font.jura -> fontName = "jura"
      R.font.lemonada -> fontName = "lemonada"
      R.font.open_sans_condensed -> fontName = "open_sans_condensed"
      R.font.oswald -> fontName = "oswald"
      R.font.pacifico -> fontName = "pacifico"
      R.font.pattaya -> fontName = "pattaya"
      R.font.saira_condensed -> fontName = "saira_condensed"
      R.font.saira_extra_condensed -> fontName =
        "saira_extra_condensed"
      R.font.taviraj -> fontName = "taviraj"
    }
    return fontName
  }

  /**
   * Inverse of getFontName with the same nineteen names. Matching is exact and case-sensitive, so
   * Jura or an empty name returns R.font.koho_medium.
   */
  fun getFontId(font: String): Int {
    var fontId = R.font.koho_medium
    when (font) {
      "anton" -> fontId = R.font.anton
      "asap" -> fontId = R.font.asap
      "bangers" -> fontId = R.font.bangers
      "barlow_condensed" -> fontId = R.font.barlow_condensed
      "chakra_petch" -> fontId = R.font.chakra_petch
      "charm" -> fontId = R.font.charm
      "cormorant_upright" -> fontId = R.font.cormorant_upright
      "cousine" -> fontId = R.font.cousine
      "dancing_script" -> fontId = R.font.dancing_script
      "francois_one" -> fontId = R.font.francois_one
      "jura" -> fontId = R.font.jura
      "lemonada" -> fontId = R.font.lemonada
      "open_sans_condensed" -> fontId = R.font.open_sans_condensed
      "oswald" -> fontId = R.font.oswald
      "pacifico" -> fontId = R.font.pacifico
      "pattaya" -> fontId = R.font.pattaya
      "saira_condensed" -> fontId = R.font.saira_condensed
      "saira_extra_condensed" -> fontId =
        R.font.saira_extra_condensed
      "taviraj" -> fontId = R.font.taviraj
    }
    // fontId only changes on an exact name match, so the result is either a font from the table or
    // koho_medium.
    return fontId
  }

  /**
   * Only effect1 and effect4 have names of their own; null and every other id, not only effect13,
   * become effect13. The trip through getEffectId is therefore lossy: an unlisted id X becomes
   * effect13 and comes back as R.string.effect13, not as X.
   */
  fun getEffectName(id: Int?): String {
    return when (id) {
      R.string.effect1 -> "effect1"
      R.string.effect4 -> "effect4"
      else -> "effect13"
    }
  }

  /**
   * Maps a gravity to an alignment name by exact equality, so combined flags such as START or
   * CENTER_VERTICAL fall to center. Gravity.LEFT is 3 while Gravity.START is 8388611, so LEFT also
   * yields center; only START and END give left and right. null yields center.
   */
  fun getAlignName(gravity: Int?): String {
    var alignName = "center"
    when (gravity) {
      Gravity.CENTER -> alignName = "center"
      Gravity.START -> alignName = "left"
      Gravity.END -> alignName = "right"
      Gravity.BOTTOM -> alignName = "bottom"
      Gravity.TOP -> alignName = "top"
    }
    return alignName
  }

  /**
   * Maps a display-style code to its saved keyword: 3 and 2 have keywords of their own, and null
   * or any other code, 0 and 1 included, gives default.
   */
  fun getStyleShowContent(type: Int?): String {
    return when (type) {
      3 -> "backgroundimage"
      2 -> "backgroundcolor"
      else -> "default"
    }
  }

  /**
   * Only START and END are told apart; every other gravity, including LEFT, RIGHT, CENTER and
   * null, yields center.
   */
  fun getIconPosition(gravity: Int?): String {
    var position = "center"
    when (gravity) {
      Gravity.START -> position = "left"
      Gravity.END -> position = "right"
    }
    return position
  }

  /**
   * Inverse of getIconPosition, except that justify also maps to START and any unknown name maps
   * to CENTER_HORIZONTAL. The round trip is lossy for CENTER: getIconPosition(Gravity.CENTER)
   * gives center, which comes back as CENTER_HORIZONTAL, value 1.
   */
  fun getIconGravity(position: String): Int {
    var gravity = Gravity.CENTER_HORIZONTAL
    when (position) {
      "left", "justify" -> gravity = Gravity.START
      "right" -> gravity = Gravity.END
    }
    return gravity
  }

  /**
   * Maps four post_news_business ids to animation names of the same form as the value1 names in
   * getTextEffectVideo. null and every other id keep the initial empty value.
   */
  fun getEffectIcon(id: Int?): String {
    var icon = ""
    when (id) {
      R.string.post_news_business_17 -> icon = "fadeInLeft"
      R.string.post_news_business_18 -> icon = "fadeInRight"
      R.string.post_news_business_19 -> icon = "fadeInDown"
      R.string.post_news_business_20 -> icon = "fadeInUp"
    }
    return icon
  }

  /**
   * Exact, case-sensitive inverse of getEffectName: effect1 and effect4 map to their own ids, and
   * anything else, including Effect1, maps to R.string.effect13.
   */
  fun getEffectId(effect: String): Int {
    return when (effect) {
      "effect1" -> R.string.effect1
      "effect4" -> R.string.effect4
      else -> R.string.effect13
    }
  }

  /**
   * Maps a saved text-effect name back to the string id of its option in getTextEffectVideo and is
   * the inverse of getTextEffectName. Null, none and any unknown name give 0. This is not the
   * default option's id, text_24h_news_9, so a saved default reloads as 0 rather than as that
   * option.
   */
  fun getTextEffectId(effect: String?): Int {
    return when (effect) {
      "bottom" -> R.string.text_24h_news_13
      "perchar" -> R.string.video_creator_30
      "top" -> R.string.text_24h_news_12
      "left" -> R.string.text_24h_news_11
      "right" -> R.string.text_24h_news_10
      else -> 0
    }
  }

  /**
   * Returns a new ViewPager transformer for one of eleven fixed labels, matched exactly and
   * case-sensitively; any other label, an empty one included, returns null. Depth Page, Rotate
   * Down and Rotate Up come from the imported library, and the rest come from the app's
   * view_pager_transformer package.
   */
  fun getTransformerViewPager(trans: String): ViewPager.PageTransformer? =
    when (trans) {
      "Depth Page" -> DepthPageTransformer()
      "Zoom Out Slide" -> ZoomOutSlideTransformation()
      "Tablet" -> TabletTransformation()
      "Rotate Down" -> RotateAboutBottomTransformer()
      "Fade" -> FadeTransformation()
      "Stack" -> StackTransformation()
      "Rotate Up" -> RotateAboutTopTransformer()
      "Zoom Out" -> ZoomOutTransformation()
      "Zoom In" -> ZoomInTransformation()
      "Flip Horizontal" -> FlipHorizontalTransformation()
      "Flip Vertical" -> FlipVerticalTransformation()
      else -> null
    }

  /**
   * Same eleven labels as getTransformerViewPager, for ViewPager2. Every class is fully qualified
   * because the imports at the top bind the simple names, such as DepthPageTransformer and
   * FadeTransformation, to the classes used for ViewPager. A new label has to be added to both
   * methods to behave the same in either pager.
   */
  fun getTransformationViewPager2(trans: String): ViewPager2.PageTransformer? =
    when (trans) {
      "Depth Page" -> com.solnoria.android.common.ul.viewpager2_transformer.DepthPageTransformer()
      "Zoom Out Slide" -> com.solnoria.android.common.ul.viewpager2_transformer.ZoomOutSlideTransformation()
      "Tablet" -> com.solnoria.android.common.ul.viewpager2_transformer.TabletTransformation()
      "Rotate Down" -> com.solnoria.android.common.ul.viewpager2_transformer.RotateAboutBottomTransformer()
      "Fade" -> com.solnoria.android.common.ul.viewpager2_transformer.FadeTransformation()
      "Stack" -> com.solnoria.android.common.ul.viewpager2_transformer.StackTransformation()
      "Rotate Up" -> com.solnoria.android.common.ul.viewpager2_transformer.RotateAboutTopTransformer()
      "Zoom Out" -> com.solnoria.android.common.ul.viewpager2_transformer.ZoomOutTransformation()
      "Zoom In" -> com.solnoria.android.common.ul.viewpager2_transformer.ZoomInTransformation()
      "Flip Horizontal" -> com.solnoria.android.common.ul.viewpager2_transformer.FlipHorizontalTransformation()
      "Flip Vertical" -> com.solnoria.android.common.ul.viewpager2_transformer.FlipVerticalTransformation()
      else -> null
    }

  /**
   * Returns the five search tabs in display order, with All first and preselected. Keys and labels
   * use different ids. The All tab is keyed by search_bar_7, the same id used for its label. The
   * other tabs are keyed by R.string.tab_* ids and labelled from search_bar_3, _4, _6 and _8. A
   * caller matching the All tab therefore has to compare with search_bar_7, not tab_all.
   */
  fun getTabSearch(): List<Tab> {
    val tabAll = Tab()
    // Only this tab is marked selected; the others keep whatever Tab starts with.
    tabAll.isSelected = true
    tabAll.id = R.string.search_bar_7
    // Each label call passes an API string id and an R.string.tab_* id; here both ids belong to
    // the All tab.
    tabAll.value = getStringFromAPI(R.string.search_bar_7, R.string.tab_all)
    val tabPost = Tab()
    tabPost.id = R.string.tab_post
    tabPost.value = getStringFromAPI(R.string.search_bar_3, R.string.tab_post)

    val tabUser = Tab()
    tabUser.id = R.string.tab_personal
    tabUser.value =
      getStringFromAPI(
        R.string.search_bar_4,
        R.string.tab_personal,
      )

    val tabBusiness = Tab()
    tabBusiness.id = R.string.tab_business
    tabBusiness.value =
      getStringFromAPI(
        R.string.search_bar_6,
        R.string.tab_business,
      )

    val tabImage = Tab()
    tabImage.id = R.string.tab_image
    tabImage.value =
      getStringFromAPI(
        R.string.search_bar_8,
        R.string.tab_image,
      )

    // List order is the display order, and index 0 is the preselected tab.
    return listOf(tabAll, tabPost, tabUser, tabBusiness, tabImage)
  }

  /**
   * Computed property: each read builds new Tab objects, so selecting a tab in one returned list
   * does not change what the next read returns. Personal comes first and is preselected. Labels
   * come straight from getString, unlike getTabSearch.
   */
  val tabSearchChat: List<Tab>
    get() {
      val tabPersonal = Tab()
      tabPersonal.isSelected = true
      tabPersonal.id = R.string.tab_personal
      tabPersonal.value = getString(R.string.tab_personal)

      val tabBusiness = Tab()
      tabBusiness.id = R.string.tab_business
      tabBusiness.value = getString(R.string.tab_business)

      return listOf(tabPersonal, tabBusiness)
    }


    /**
     * Returns the product-editing sections in screen order. type 2 switches ids and labels to the
     * service variants, and every other value (0, 1 or anything else) gets the product variants. A
     * service list has eleven rows, because a voucher-condition row is inserted after the
     * properties row; a product list has ten. Callers that index rows by position have to allow
     * for that shift.
     */
    fun getProductInfo(type: Int) = mutableListOf<ProductInfo>().apply {
        add(ProductInfo().apply {
            // Both the key and the label depend on type, so a service's general-info row has the
            // id service_general_info, not product_general_info.
            id = if (type == 2) R.string.service_general_info else R.string.product_general_info
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_10)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_10)
            }
            icon = R.drawable.icon_product_general_info
        })
        add(ProductInfo().apply {
            // The affiliate row is identical for products and services.
            id = R.string.product_buy_via_affiliate
            value = getStringMultiLanguage(R.string.shop_management_post_product_36)
            icon = R.drawable.icon_product_wholesale
        })
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_wholesale else R.string.product_wholesale
            // The label is read back from the id chosen just above, so it follows the
            // product/service switch, here through getString rather than getStringMultiLanguage.
            value = getString(id!!)
            icon = R.drawable.icon_product_wholesale
        })
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_many_properties else R.string.product_many_properties
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_55)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_55)
            }
            icon = R.drawable.icon_product_properties
        })
        // Service-only row, inserted at index 4; for services every later row sits one position
        // further down.
        if (type == 2) {
            add(ProductInfo().apply {
                id = R.string.product_condition_use_voucher
                value = getStringMultiLanguage(R.string.shop_management_post_service_69)
                icon = R.drawable.icon_product_properties
            })
        }
        add(ProductInfo().apply {
            id = if (type == 2) R.string.service_roots else R.string.product_roots
            value = if (type == 2) {
                getStringMultiLanguage(R.string.shop_management_post_service_81)
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_69)
            }
            icon = R.drawable.icon_product_properties
        })
        // From here on the rows are the same for products and services.
        add(ProductInfo().apply {
            id = R.string.product_techs
            value = getStringMultiLanguage(R.string.shop_management_post_product_81)
            icon = R.drawable.icon_product_techs
        })
        add(ProductInfo().apply {
            id = R.string.product_describe_detail
            value = getStringMultiLanguage(R.string.shop_management_post_product_85)
            icon = R.drawable.icon_product_properties
        })
        add(ProductInfo().apply {
            id = R.string.product_attached_another
            value = getStringMultiLanguage(R.string.shop_management_post_product_88)
            icon = R.drawable.icon_product_attached
        })
        add(ProductInfo().apply {
            id = R.string.attach_document
            // The same id is passed as both arguments to getStringFromAPI.
            value = getStringFromAPI(R.string.attach_document, R.string.attach_document)
            icon = R.drawable.ic_attach_document
        })
        add(ProductInfo().apply {
            id = R.string.product_keyword_SEO
            value = getStringMultiLanguage(R.string.shop_management_post_product_93)
            icon = R.drawable.icon_product_keyword
        })
    }

    /**
     * Only type 1 gets the _17 label; 0, 2 and every other value get _18.
     */
    fun getProductVAT(type: Int) =
            if (type == 1) {
                getStringMultiLanguage(R.string.shop_management_post_product_17).value()
            } else {
                getStringMultiLanguage(R.string.shop_management_post_product_18).value()
            }

    /**
     * Returns a label for status 0 or 1 and an empty string for anything else, so
     * getRootProductData shows an empty value for an unknown status.
     */
    fun getProductStatus(type: Int) =
            when (type) {
                0 -> getStringMultiLanguage(R.string.shop_management_post_product_71).value()
                1 -> getStringMultiLanguage(R.string.shop_management_post_product_72).value()
                else -> ""
            }

    /**
     * Origins 1 to 3 have labels; 0 and any other value give an empty string, which
     * getRootProductData shows as it is.
     */
    fun getProductOrigin(type: Int) =
            when (type) {
                1 -> getStringMultiLanguage(R.string.shop_management_post_product_74).value()
                2 -> getStringMultiLanguage(R.string.shop_management_post_product_75).value()
                3 -> getStringMultiLanguage(R.string.shop_management_post_product_76).value()
                else -> ""
            }

    /**
     * Builds six label/value rows in fixed order: status, origin, brand, producer, produceAt and
     * guarantee. The status and origin integers pass through value() and then through
     * getProductStatus or getProductOrigin, so productStatus 1 shows the _72 text and
     * productOrigin 4 shows an empty value. The guarantee number becomes text only when
     * isNotNullAndZero holds for it; otherwise its row has an empty value.
     */
    fun getRootProductData(data: RootProduct) =
            listOf(
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_179).value(),
                            getProductStatus(data.productStatus.value())
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_180).value(),
                            getProductOrigin(data.productOrigin.value())
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_181).value(),
                            data.brand.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_78).value(),
                            data.producer.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_79).value(),
                            data.produceAt.value()
                    ),
                    ProductRootInfo(
                            getStringMultiLanguage(R.string.shop_management_post_product_80).value(),
                            if (data.guarantee.isNotNullAndZero()) data.guarantee.toString() else ""
                    )
            )

    /**
     * Returns three statistics tabs, and only the first, summary, sets check. Keys are local
     * R.string ids, while labels come from the affiliate_50 to _52 API strings.
     */
    fun getTabStatistical() = listOf(
            CheckItem().apply {
                check = true
                id = R.string.tab_summary
                value = getStringFromAPI(R.string.affiliate_50).value()
            },
            CheckItem().apply {
                id = R.string.tab_personal
                value = getStringFromAPI(R.string.affiliate_51).value()
            },
            CheckItem().apply {
                id = R.string.tab_system
                value = getStringFromAPI(R.string.affiliate_52).value()
            }
    )

    /**
     * affType 1 gets an extra leading tab, keyed by R.string.app_name and with check set; every
     * other affType gets only the business tab, which sets no check. So affType 1 gives two items
     * and affType 2 gives one.
     */
    fun getTabStoreAff(affType: Int) =
            mutableListOf<CheckItem>().apply {
                if (affType == 1) {
                    add(CheckItem().apply {
                        check = true
                        id = R.string.app_name
                        // getString receives the app_name id just assigned, so this tab's label is
                        // the app name text.
                        value = getString(id)
                    })
                }
                add(CheckItem().apply {
                    id = R.string.tab_business
                    value = getStringFromAPI(R.string.link_detail_9)
                })
            }

    /**
     * Three income tabs, and none sets check. Each label is the text of its own id, read right
     * after that id is assigned.
     */
    fun getTabIncome() = listOf(
            CheckItem().apply {
                id = R.string.current_amount
                value = getString(id)
            },
            CheckItem().apply {
                id = R.string.withdraw_history
                value = getString(id)
            },
            CheckItem().apply {
                id = R.string.bank_account
                value = getString(id)
            }
    )

    /**
     * Returns the product detail menu. The viewer counts as owner only when logged in and when the
     * current user's use_id equals userId. Owners get one edit entry, for a service when type is 2
     * and for a product otherwise. Everyone else gets four entries: stall, call, message and
     * report.
     */
    fun getMenuProductDetail(userId: Int?, type: Int = 0): List<DialogOptionValue.Value> = ArrayList<DialogOptionValue.Value>().apply {
        // isLogged is checked first, so nothing is compared when logged out. With userId null, the
        // equality holds when the current user or its use_id is also null, so such a session sees
        // the owner menu for a null userId.
        if (Solnoria.isLogged() && Solnoria.instance.user?.use_id == userId) {
            // Only type 2 selects the service wording; the default type 0 and type 1 both get the
            // product edit entry.
            if (type == 2) {
                add(DialogOptionValue.Value(
                        R.string.edit_service,
                        getStringMultiLanguage(R.string.service_detail_36).value()
                ))
            } else {
                add(DialogOptionValue.Value(
                        R.string.edit_product,
                        getStringMultiLanguage(R.string.product_detail_47).value()
                ))
            }
        } else {
            // Non-owner entries, always these four in this order; callers can tell them apart by
            // their R.string keys.
            add(DialogOptionValue.Value(
                    R.string.go_to_stall,
                    getStringMultiLanguage(R.string.product_detail_1).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.call_now,
                    getStringMultiLanguage(R.string.product_detail_2).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.send_message,
                    getStringMultiLanguage(R.string.product_detail_3).value()
            ))
            add(DialogOptionValue.Value(
                    R.string.report_product,
                    getStringMultiLanguage(R.string.product_detail_4).value()
            ))
        }
    }

    /**
     * Eight labels, product_detail_49 to _56 in order. Callers receive them by index, so
     * reordering changes which label appears at each position.
     */
    fun getInfoProductLabel() = arrayOf(
            getStringMultiLanguage(R.string.product_detail_49).value(),
            getStringMultiLanguage(R.string.product_detail_50).value(),
            getStringMultiLanguage(R.string.product_detail_51).value(),
            getStringMultiLanguage(R.string.product_detail_52).value(),
            getStringMultiLanguage(R.string.product_detail_53).value(),
            getStringMultiLanguage(R.string.product_detail_54).value(),
            getStringMultiLanguage(R.string.product_detail_55).value(),
            getStringMultiLanguage(R.string.product_detail_56).value()
    )

    /**
     * Five labels: the first comes from service_detail_37 and the rest from product_detail_38 to
     * _41.
     */
    fun getConditionUseLabel() = arrayOf(
            getStringMultiLanguage(R.string.service_detail_37).value(),
            getStringMultiLanguage(R.string.product_detail_38).value(),
            getStringMultiLanguage(R.string.product_detail_39).value(),
            getStringMultiLanguage(R.string.product_detail_40).value(),
            getStringMultiLanguage(R.string.product_detail_41).value()
    )

    /**
     * Five report reasons, and only the first sets check. Each label is its own id's text, because
     * value = getString(id) reads the id set on the line before.
     */
    fun getReportProduct() = listOf(
            CheckItem().apply {
                id = R.string.report_product_prohibited
                value = getString(id)
                check = true
            },
            CheckItem().apply {
                id = R.string.report_product_counterfeiting
                value = getString(id)
            },
            CheckItem().apply {
                id = R.string.report_product_unclear
                value = getString(id)
            },
            CheckItem().apply {
                id = R.string.report_product_unknown_origin
                value = getString(id)
            },
            CheckItem().apply {
                id = R.string.report_product_another_idea
                value = getString(id)
            }
    )

    /**
     * Help text for three seller cases. Type 1 uses coupon_detail_20 and type 2 uses
     * coupon_detail_18, out of numeric order. Type 3 substitutes the app name for the
     * solnoria_key_0 placeholder. Any other type yields an empty string.
     */
    fun getSellerHelp(type: Int) =
            when (type) {
                1 -> getStringMultiLanguage(R.string.shop_management_coupon_detail_20).value()
                2 -> getStringMultiLanguage(R.string.shop_management_coupon_detail_18).value()
                // replaceKeyContent is called here with the text and a key-to-replacement pair as
                // two arguments, whereas getPermissionPost calls it as an extension on the text.
                3 -> replaceKeyContent(
                        getStringMultiLanguage(R.string.shop_management_coupon_detail_19).value(),
                        getString(R.string.solnoria_key_0) to getString(R.string.app_name)
                )
                else -> ""
    }



    /**
     * Maps a two-digit status code to its long label. Codes keep their leading zero, so "1"
     * instead of "01" falls to the literal Unknown, which does not go through a language helper.
     * Only 01 to 16, 98 and 99 are known; 92 to 97, which the other status methods handle, give
     * Unknown here. Code 04 uses shop_management_order_44, outside the run of ids its neighbours
     * use.
     */
    fun getOrderStatus(orderId: String): String {
        return when (orderId) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_12).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_13).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_14).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_44).value()
            "05" -> getStringMultiLanguage(R.string.shop_management_order_15).value()
            "06" -> getStringMultiLanguage(R.string.shop_management_order_16).value()
            "07" -> getStringMultiLanguage(R.string.shop_management_order_17).value()
            "08" -> getStringMultiLanguage(R.string.shop_management_order_18).value()
            "09" -> getStringMultiLanguage(R.string.shop_management_order_19).value()
            "10" -> getStringMultiLanguage(R.string.shop_management_order_20).value()
            "11" -> getStringMultiLanguage(R.string.shop_management_order_21).value()
            "12" -> getStringMultiLanguage(R.string.shop_management_order_22).value()
            "13" -> getStringMultiLanguage(R.string.shop_management_order_23).value()
            "14" -> getStringMultiLanguage(R.string.shop_management_order_24).value()
            "15" -> getStringMultiLanguage(R.string.shop_management_order_25).value()
            "16" -> getStringMultiLanguage(R.string.shop_management_order_26).value()
            // Finish Status
            "98" -> getStringMultiLanguage(R.string.shop_management_order_27).value()
            "99" -> getStringMultiLanguage(R.string.shop_management_order_28).value()
            else -> "Unknown"
        }
    }

    /**
     * Maps a status code to a grouped short label: 01 to 03 get the waiting_for_confirm text (or,
     * for buyers, the shop_management_order_14 text); 04 to 09 get waiting_shipping; 10, 15, 16
     * and 96 get shipping; 11 to 14, 95 and 99 get failure. 92, 93, 94, 97 and 98 have their own
     * labels. isBuyer only matters for 01 to 03. Unknown codes get the failure text through
     * getStringMultiLanguage rather than getStringFromAPI.
     */
    fun getOrderStatusWithText(status: String, isBuyer: Boolean = false): String {
        return when (status) {
            "01" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "02" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "03" -> if (isBuyer) getStringMultiLanguage(R.string.shop_management_order_14).value()
            else getStringFromAPI(
                R.string.shop_management_order_detail_47,
                R.string.waiting_for_confirm
            ).value()
            "04" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "05" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "06" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "07" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "08" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "09" -> getStringFromAPI(
                R.string.shop_management_order_detail_7,
                R.string.waiting_shipping
            ).value()
            "10" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            "11" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "12" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "13" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "14" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            "15" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            "16" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            // Not Use Status
            "93" -> getStringFromAPI(
                R.string.shop_management_order_detail_101,
                R.string.not_used
            ).value()
            // Used Status
            "94" -> getStringFromAPI(
                R.string.shop_management_order_detail_102,
                R.string.used
            ).value()
            // Expired Status
            "92" -> getStringFromAPI(
                R.string.shop_management_order_detail_103,
                R.string.expired
            ).value()
            // Fail Status
            "95" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            // Shipping
            "96" -> getStringFromAPI(
                R.string.shop_management_order_20,
                R.string.shipping
            ).value()
            // Wait for payment
            "97" -> getStringFromAPI(
                R.string.general_25,
                R.string.wait_payment
            ).value()
            // Finish Status
            "98" -> getStringFromAPI(
                R.string.shop_management_order_detail_product_42,
                R.string.finish
            ).value()
            "99" -> getStringFromAPI(
                R.string.shop_management_order_21,
                R.string.failure
            ).value()
            else -> getStringMultiLanguage(R.string.shop_management_order_21).value()
        }
    }

    /**
     * Same grouping as getOrderStatusWithText, returning whatever getColor gives for a colour
     * name. 93 has no case here and takes the red_light_1 default, while getOrderStatusWithColor
     * pairs 93 with gray_41. Colour names are looked up as strings at run time, so renaming a
     * colour resource changes the result without a compile error.
     */
    fun getOrderStatusWithColorNew(status: String): Int {
        return when (status) {
            "01" -> getColor("orange_light_1")
            "02" -> getColor("orange_light_1")
            "03" -> getColor("orange_light_1")
            "04" -> getColor("orange_light_1")
            "05" -> getColor("orange_light_1")
            "06" -> getColor("orange_light_1")
            "07" -> getColor("orange_light_1")
            "08" -> getColor("orange_light_1")
            "09" -> getColor("orange_light_1")
            "10" -> getColor("blue_light_1")
            "11" -> getColor("red_light_1")
            "12" -> getColor("red_light_1")
            "13" -> getColor("red_light_1")
            "14" -> getColor("red_light_1")
            "15" -> getColor("blue_light_1")
            "16" -> getColor("blue_light_1")
            // Expired Status
            "92" -> getColor("gray_41")
            // Used Status
            "94" -> getColor("gray_41")
            // Fail Status
            "95" -> getColor("red_light_1")
            // Shipping
            "96" -> getColor("blue_light_1")
            // Wait for payment
            "97" -> getColor("orange_light_1")
            // Finish Status
            "98" -> getColor("green_light_1")
            "99" -> getColor("red_light_1")
            else -> getColor("red_light_1")
        }
    }

    /**
     * Picks one of five background drawables by name, using the same grouping as
     * getOrderStatusWithColorNew, including the red default for 93 and for any unknown code.
     * Because names are strings, a missing drawable only shows up when getDrawableId runs.
     */
    fun getOrderStatusWithBackground(status: String): Int = when (status) {
        "01" -> getDrawableId("bg_status_order_orange")
        "02" -> getDrawableId("bg_status_order_orange")
        "03" -> getDrawableId("bg_status_order_orange")
        "04" -> getDrawableId("bg_status_order_orange")
        "05" -> getDrawableId("bg_status_order_orange")
        "06" -> getDrawableId("bg_status_order_orange")
        "07" -> getDrawableId("bg_status_order_orange")
        "08" -> getDrawableId("bg_status_order_orange")
        "09" -> getDrawableId("bg_status_order_orange")
        "10" -> getDrawableId("bg_status_order_blue")
        "11" -> getDrawableId("bg_status_order_red")
        "12" -> getDrawableId("bg_status_order_red")
        "13" -> getDrawableId("bg_status_order_red")
        "14" -> getDrawableId("bg_status_order_red")
        "15" -> getDrawableId("bg_status_order_blue")
        "16" -> getDrawableId("bg_status_order_blue")
        // Expired Status
        "92" -> getDrawableId("bg_status_order_gray")
        // Used Status
        "94" -> getDrawableId("bg_status_order_gray")
        // Fail Status
        "95" -> getDrawableId("bg_status_order_red")
        // Shipping
        "96" -> getDrawableId("bg_status_order_blue")
        // Wait for payment
        "97" -> getDrawableId("bg_status_order_orange")
        // Finish Status
        "98" -> getDrawableId("bg_status_order_green")
        "99" -> getDrawableId("bg_status_order_red")
        else -> getDrawableId("bg_status_order_red")
    }

    /**
     * Maps an order status code to its display text and colour resource.
     * Unknown codes are shown as a failure.
     * @param isBuyer whether the text is for a buyer (default is false)
     * @return pair of display text and colour resource
     */
    fun getOrderStatusWithColor(orderStatus: String, isBuyer: Boolean = false): Pair<String, Int> {
        // Unlike getOrderStatusWithColorNew, the second element is an R.color resource id rather
        // than a getColor result, so callers have to resolve it before painting.
        return when (orderStatus) {
            "01", "02", "03" -> {
                // Only these three codes vary with isBuyer. A buyer sees the
                // shop_management_order_14 text, which getOrderStatus also uses for 03.
                if (isBuyer)
                    Pair(getStringMultiLanguage(R.string.shop_management_order_14).value(), R.color.orange_light_1)
                else {
                    Pair(getStringFromAPI(R.string.shop_management_order_detail_47, R.string.waiting_for_confirm).value(), R.color.orange_light_1)
                }
            }

            "04", "05", "06", "07", "08", "09" -> {
                // Six codes share one label and colour, matching getOrderStatusWithText.
                Pair(getStringFromAPI(R.string.shop_management_order_detail_7, R.string.waiting_shipping).value(), R.color.orange_light_1)
            }

            "10", "15", "16", "96" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_20, R.string.shipping).value(), R.color.blue_light_1)
            }

            "11", "12", "13", "14", "95", "99" -> {
                // 99 is in the failure group here, although getOrderStatus gives 99 its own text.
                Pair(getStringFromAPI(R.string.shop_management_order_21, R.string.failure).value(), R.color.red_light_1)
            }


            "92" -> {
                // 92, 93 and 94 share the gray_41 colour but keep separate labels.
                Pair(getStringFromAPI(R.string.shop_management_order_detail_103, R.string.expired).value(), R.color.gray_41)
            }

            "93" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_101, R.string.not_used).value(), R.color.gray_41)
            }

            "94" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_102, R.string.used).value(), R.color.gray_41)
            }
            
            "97" -> {
                Pair(getStringFromAPI(R.string.general_25, R.string.wait_payment).value(), R.color.orange_light_1)
            }
            
            "98" -> {
                Pair(getStringFromAPI(R.string.shop_management_order_detail_product_42, R.string.finish).value(), R.color.green_light_1)
            }

            else -> {
                // "1" or an empty code ends up here, since matching is exact on the two-digit
                // text.
                Pair(getStringFromAPI(R.string.shop_management_order_21, R.string.failure).value(), R.color.red_light_1)
            }
        }
    }

    /**
     * Coupon status labels for 01 to 04, coupon_34 to _37 in order; anything else gives the
     * literal Unknown.
     */
    fun getOrderDiscountCodeStatus(orderStatus: String): String {
        return when(orderStatus) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_34).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_36).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_37).value()
            else -> "Unknown"
        }
    }

    /**
     * 01 and 04 share the coupon_38 label, and 02 and 03 share coupon_35; these are the same two
     * labels getPaymentStatus chooses between. Anything else gives Unknown.
     */
    fun getOrderDiscountCodePaymentStatus(orderStatus: String): String {
        return when(orderStatus) {
            "01" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
            "02" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "03" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
            "04" -> getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
            else -> "Unknown"
        }
    }
    
    /**
     * Order status list
     */
    fun getListOrderStatus(): List<Pair<String, String>> {
        // The same eighteen codes and labels as getOrderStatus, in code order, so every code here
        // has a label there; codes 92 to 97 appear in neither.
        return listOf(
            Pair("01", getStringMultiLanguage(R.string.shop_management_order_12).value()),
            Pair("02", getStringMultiLanguage(R.string.shop_management_order_13).value()),
            Pair("03", getStringMultiLanguage(R.string.shop_management_order_14).value()),
            Pair("04", getStringMultiLanguage(R.string.shop_management_order_44).value()),
            Pair("05", getStringMultiLanguage(R.string.shop_management_order_15).value()),
            Pair("06", getStringMultiLanguage(R.string.shop_management_order_16).value()),
            Pair("07", getStringMultiLanguage(R.string.shop_management_order_17).value()),
            Pair("08", getStringMultiLanguage(R.string.shop_management_order_18).value()),
            Pair("09", getStringMultiLanguage(R.string.shop_management_order_19).value()),
            Pair("10", getStringMultiLanguage(R.string.shop_management_order_20).value()),
            Pair("11", getStringMultiLanguage(R.string.shop_management_order_21).value()),
            Pair("12", getStringMultiLanguage(R.string.shop_management_order_22).value()),
            Pair("13", getStringMultiLanguage(R.string.shop_management_order_23).value()),
            Pair("14", getStringMultiLanguage(R.string.shop_management_order_24).value()),
            Pair("15", getStringMultiLanguage(R.string.shop_management_order_25).value()),
            Pair("16", getStringMultiLanguage(R.string.shop_management_order_26).value()),
            Pair("98", getStringMultiLanguage(R.string.shop_management_order_27).value()),
            Pair("99", getStringMultiLanguage(R.string.shop_management_order_28).value()),
        )
    }

    /**
     * Order sub type list, the first entry has a null key
     */
    fun getListOrderSubType(): List<Pair<String?, String>> {
        // The remaining keys are consign, ctv and me, which are passed as they are; the null
        // entry's label comes from shop_management_order_2.
        return listOf(
            Pair(null, getStringMultiLanguage(R.string.shop_management_order_2).value()),
            Pair("consign", getStringMultiLanguage(R.string.shop_management_order_30).value()),
            Pair("ctv", getStringMultiLanguage(R.string.shop_management_order_31).value()),
            Pair("me", getStringMultiLanguage(R.string.shop_management_order_32).value()),
        )
    }

    /**
     * Translate shipping transporter ID to name
     * @param id Transporter ID
     * @return Transporter name, or the ID itself when it is not known
     */
    fun getTransporter(id: String): String {
        // Matching is exact and case-sensitive: ghn does not match GHN and comes back unchanged as
        // ghn.
        return when (id) {
            "SHO" -> {
                getStringMultiLanguage(R.string.shop_management_89).value()
            }

            "GHN" -> {
                getStringMultiLanguage(R.string.shop_management_90).value()
            }
            
            else -> {
                id
            }
        }
    }
    
    /**
     * Translate payment method ID to name
     * 
     * @param id the payment method ID
     * @return payment method name
     */
    fun getPaymentMethod(id: String): String {
        // Five known method ids; anything else returns the literal Unknown, which does not go
        // through a language helper. info_nganluong_bank is also the only id that isBankPayment
        // accepts.
        return when (id) {
            "info_cod" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_8).value()
            }
            
            "info_momo" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_coupon_32).value()
            }
            
            "info_nganluong_bank" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_6).value()
            }
            
            "info_nganluong_visa" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_product_7).value()
            }
            
            "info_solnoria" -> {
                getStringMultiLanguage(R.string.shop_management_order_detail_coupon_33).value()
            }
            
            else -> {
                "Unknown"
            }
        }
    }

    fun getListPaymentMethod(
        proType: Int,
        isMoMo: Boolean,
        isNganLuong: Boolean
    ): List<PaymentMethod> {
        return emptyList()
    }
    
    /**
     * Exact comparison with a single id: info_nganluong_bank gives true, while
     * info_nganluong_visa, another id getPaymentMethod knows, gives false.
     */
    fun isBankPayment(payment: String): Boolean {
        return payment ==  "info_nganluong_bank"
    }
    
    /**
     * 1 gives the coupon_35 label, and every other value, 0 and negatives included, gives
     * coupon_38.
     */
    fun getPaymentStatus(id: Int): String {
        return if (id == 1) getStringMultiLanguage(R.string.shop_management_order_detail_coupon_35).value()
        else getStringMultiLanguage(R.string.shop_management_order_detail_coupon_38).value()
    }

    /**
     * Returns the eight post-visibility options in display order: ALL, ALL_EXCLUDE, ONLYME,
     * FRIEND, FRIEND_EXCLUDE, FRIEND_LIST, FOLLOWER_LIST and CTV. The two exclude options share
     * the text_24h_news_28 description, and the two list options share text_24h_news_35, so only
     * type identifies an option.
     */
    fun getPermissionPost(): List<PermissionPost> {
        var result: MutableList<PermissionPost> = mutableListOf()
        // data is reassigned to a newly built PermissionPost before each add, so every list entry
        // is a distinct object and later reassignments leave earlier entries untouched.
        var data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_25)
            content = getStringFromAPI(R.string.text_24h_news_26)
            type = PermissionPost.Type.ALL
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_27)
            // Description calls that pass a second id use dont_display_with_they or
            // just_display_with_they; ALL, ONLYME and FRIEND pass a single id.
            content = getStringFromAPI(
                R.string.text_24h_news_28,
                R.string.dont_display_with_they
            )
            type = PermissionPost.Type.ALL_EXCLUDE
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_29)
            content = getStringFromAPI(R.string.text_24h_news_30)
            type = PermissionPost.Type.ONLYME
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_31)
            // The placeholder named by solnoria_key_0 is replaced with app_name. Both values come
            // from getString, not getStringFromAPI.
            content = getStringFromAPI(R.string.text_24h_news_32).replaceKeyContent(
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)
            )
            type = PermissionPost.Type.FRIEND
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_33)
            content = getStringFromAPI(
                R.string.text_24h_news_28,
                R.string.dont_display_with_they
            )
            type = PermissionPost.Type.FRIEND_EXCLUDE
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_34)
            content = getStringFromAPI(
                R.string.text_24h_news_35,
                R.string.just_display_with_they
            )
            type = PermissionPost.Type.FRIEND_LIST
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_36)
            content = getStringFromAPI(
                R.string.text_24h_news_35,
                R.string.just_display_with_they
            )
            type = PermissionPost.Type.FOLLOWER_LIST
        }
        result.add(data)

        data = PermissionPost().apply {
            title = getStringFromAPI(R.string.text_24h_news_37)
            // CTV gets no description text, unlike the seven options before it.
            content = ""
            type = PermissionPost.Type.CTV
        }
        result.add(data)

        // result is returned as a List, but the object is the MutableList built here, new on every
        // call.
        return result
    }

    /**
     * Four aspect-ratio labels for posts, each a CheckItem with only value set.
     * getRatioExportVideo offers six: it adds 9:16 and 16:9 and places 4:3 last instead of third.
     */
    fun getRatioPostNews(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                value = "3:4"
            },
            CheckItem().apply {
                value = "1:1"
            },
            CheckItem().apply {
                value = "4:3"
            },
            CheckItem().apply {
                value = "4:5"
            }
        )
    }


    // Ids of the business tabs (CheckItem.id); TAB_ADD_TOP is the leading "add" tab.
    const val TAB_ADD_TOP = 0
    /**
     * Values run from 0 to 12 with no gaps, and getTabBusiness lists the tabs in the same order,
     * so each tab's index there equals its id. A new tab needs the next value and an entry at the
     * matching position.
     */
    const val TAB_ALL_NEWS = 1
    const val TAB_NEW_ARRIVALS = 2
    const val TAB_DEALS = 3
    const val TAB_VOUCHER = 4
    const val TAB_SEASONAL = 5
    const val TAB_REFER_AND_EARN = 6
    const val TAB_HELP_AND_SUPPORT = 7
    const val TAB_PROMOTION = 8
    const val TAB_MONEY_CASHBACK = 9
    const val TAB_BUSINESS_SHOP = 10
    const val TAB_FAVORITE = 11
    /**
     * Highest tab id; getMoreTabBusiness lists every id from TAB_ALL_NEWS up to this one.
     */
    const val TAB_HOW_TO_ORDER = 12

    // Builds the lists of tabs, export ratios, filter effects, and post and menu options
    // used by the app's dialogs.
    fun getTabBusiness(): MutableList<CheckItem> = arrayListOf(
        CheckItem(id = TAB_ADD_TOP, icon = R.drawable.icon_business_add_tab),
        CheckItem(id = TAB_ALL_NEWS, icon = R.drawable.ic_all_news, checked = false),
        CheckItem(id = TAB_NEW_ARRIVALS, icon = R.drawable.ic_new_arrivals, checked = false),
        CheckItem(id = TAB_DEALS, icon = R.drawable.ic_deals, checked = false),
        CheckItem(id = TAB_VOUCHER, icon = R.drawable.ic_voucher, checked = false),
        CheckItem(id = TAB_SEASONAL, icon = R.drawable.ic_seasonal, checked = false),
        CheckItem(id = TAB_REFER_AND_EARN, icon = R.drawable.ic_refer_and_earn, checked = false),
        CheckItem(id = TAB_HELP_AND_SUPPORT, icon = R.drawable.ic_help_and_support, checked = false),
        CheckItem(id = TAB_PROMOTION, icon = R.drawable.ic_promotion, checked = false),
        CheckItem(id = TAB_MONEY_CASHBACK, icon = R.drawable.ic_money_cashback, checked = false),
        CheckItem(id = TAB_BUSINESS_SHOP, icon = R.drawable.ic_business_shop, checked = false),
        CheckItem(id = TAB_FAVORITE, icon = R.drawable.ic_favorite, checked = false),
        CheckItem(id = TAB_HOW_TO_ORDER, icon = R.drawable.ic_how_to_order, checked = false)
    )

    /**
     * Returns the twelve business tabs from TAB_ALL_NEWS to TAB_HOW_TO_ORDER plus one entry at
     * index 0, so the result always has thirteen items. When tabSelect is given, it becomes the
     * front entry and its id then usually appears twice: a TAB_DEALS tabSelect sits at index 0,
     * and the built TAB_DEALS item moves from index 2 to 3. Without tabSelect, the DATA_CONFIG
     * build flag picks a loading-icon item with no id set; otherwise a TAB_ADD_TOP item with the
     * add-more icon is used.
     */
    fun getMoreTabBusiness(tabSelect: CheckItem?): MutableList<CheckItem> {
        val dataTabs = arrayListOf(
            CheckItem(id = TAB_ALL_NEWS, icon = R.drawable.ic_all_news),
            CheckItem(id = TAB_NEW_ARRIVALS, icon = R.drawable.ic_new_arrivals),
            CheckItem(id = TAB_DEALS, icon = R.drawable.ic_deals),
            CheckItem(id = TAB_VOUCHER, icon = R.drawable.ic_voucher),
            CheckItem(id = TAB_SEASONAL, icon = R.drawable.ic_seasonal),
            CheckItem(id = TAB_REFER_AND_EARN, icon = R.drawable.ic_refer_and_earn),
            CheckItem(id = TAB_HELP_AND_SUPPORT, icon = R.drawable.ic_help_and_support),
            CheckItem(id = TAB_PROMOTION, icon = R.drawable.ic_promotion),
            CheckItem(
                id = TAB_MONEY_CASHBACK,
                icon = R.drawable.ic_money_cashback,
                checked = false
            ),
            CheckItem(
                id = TAB_BUSINESS_SHOP,
                icon = R.drawable.ic_business_shop,
                checked = false
            ),
            CheckItem(id = TAB_FAVORITE, icon = R.drawable.ic_favorite),
            CheckItem(id = TAB_HOW_TO_ORDER, icon = R.drawable.ic_how_to_order)
        )
        if (tabSelect != null) {
            // The caller's own object is inserted, not a copy, so changes to the list's first item
            // also change tabSelect.
            dataTabs.add(0, tabSelect)
        } else {
            // Build-time flag; the item added in this branch sets only an icon, so its id is
            // whatever CheckItem starts with.
            if (BuildConfig.DATA_CONFIG) {
                dataTabs.add(
                    0,
                    CheckItem(icon = R.drawable.solnoria_test_icon_loading)
                )
            } else {
                dataTabs.add(
                    0,
                    CheckItem(
                        id = TAB_ADD_TOP,
                        icon = R.drawable.icon_tab_add_more
                    )
                )
            }

        }
        return dataTabs
    }

    /**
     * Same layout as getMoreTabBusiness: six PersonalTabs entries plus one front entry at index 0,
     * so seven items. Without tabSelect, DATA_CONFIG picks a loading-icon item and otherwise a
     * PersonalTabs.TAB_ADD_TOP item is used; a given tabSelect is inserted as the same object.
     */
    fun getMoreTabPersonal(tabSelect: CheckItem?): MutableList<CheckItem> {
        val dataTabs = arrayListOf(
            CheckItem(id = PersonalTabs.TAB_OPTION_1, icon = R.drawable.icon_post_line),
            CheckItem(id = PersonalTabs.TAB_OPTION_2, icon = R.drawable.icon_shop_tab),
            CheckItem(id = PersonalTabs.TAB_OPTION_3, icon = R.drawable.icon_campaign),
            CheckItem(id = PersonalTabs.TAB_OPTION_4, icon = R.drawable.icon_home_tab),
            CheckItem(id = PersonalTabs.TAB_OPTION_5, icon = R.drawable.icon_profile),
            CheckItem(id = PersonalTabs.TAB_ADD_POST_LINE, icon = R.drawable.icon_add_post_line)
        )
        if (tabSelect != null) {
            dataTabs.add(0, tabSelect)
        } else {
            if (BuildConfig.DATA_CONFIG) {
                dataTabs.add(
                    0,
                    CheckItem(icon = R.drawable.solnoria_test_icon_loading)
                )
            } else {
                dataTabs.add(
                    0,
                    CheckItem(
                        id = PersonalTabs.TAB_ADD_TOP,
                        icon = R.drawable.ic_item_tab_personal
                    )
                )
            }
        }
        return dataTabs
    }

    /**
     * Two business post options whose labels come from their own ids, each passed through value()
     * before the lookup.
     */
    fun getMenuPostBusiness(): MutableList<CheckItem> = arrayListOf(
        CheckItem(
            id = R.string.post_news_business_9,
            value = getStringFromAPI(R.string.post_news_business_9.value()),
            icon = R.drawable.icon_choose_icon
        ),
        CheckItem(
            id = R.string.post_news_personal_72,
            value = getStringFromAPI(R.string.post_news_personal_72.value()),
            icon = R.drawable.icon_layout_add_content_image
        ),
    )

    /**
     * Six aspect-ratio labels for video export in display order; only value is set, so the items
     * differ only by their text.
     */
    fun getRatioExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply { value = "3:4" },
        CheckItem().apply { value = "1:1" },
        CheckItem().apply { value = "4:5" },
        CheckItem().apply { value = "9:16" },
        CheckItem().apply { value = "16:9" },
        CheckItem().apply { value = "4:3" }
    )

    /**
     * Applies the filter numbered type, 1 to 16, matching the ids in getDataEffectFilter, and
     * returns the result of processFilter. A new filter is created through FilterPack on every
     * call. Any other type, 0 included, returns the input bitmap itself, the same object that was
     * passed in.
     */
    fun getFilterEffect(context: Context, bitmap: Bitmap, type: Int): Bitmap {
        // Starts as the input, so an unmatched type returns it without processing.
        var newBitmap = bitmap
        when (type) {
            1 -> {
                // Type 1 pairs with the Struck label in getDataEffectFilter; reordering these
                // branches without the labels would show one filter under another's name.
                newBitmap = FilterPack.getAweStruckVibeFilter(context).processFilter(bitmap)
            }
            2 -> {
                newBitmap = FilterPack.getClarendon(context).processFilter(bitmap)
            }
            3 -> {
                newBitmap = FilterPack.getOldManFilter(context).processFilter(bitmap)
            }
            4 -> {
                newBitmap = FilterPack.getMarsFilter(context).processFilter(bitmap)
            }
            5 -> {
                newBitmap = FilterPack.getRiseFilter(context).processFilter(bitmap)
            }
            6 -> {
                newBitmap = FilterPack.getAprilFilter(context).processFilter(bitmap)
            }
            7 -> {
                newBitmap = FilterPack.getAmazonFilter(context).processFilter(bitmap)
            }
            8 -> {
                // Type 8 pairs with the Starlit label, although the FilterPack method is spelled
                // getStarLitFilter.
                newBitmap = FilterPack.getStarLitFilter(context).processFilter(bitmap)
            }
            9 -> {
                newBitmap = FilterPack.getNightWhisperFilter(context).processFilter(bitmap)
            }
            10 -> {
                newBitmap = FilterPack.getLimeStutterFilter(context).processFilter(bitmap)
            }
            11 -> {
                newBitmap = FilterPack.getHaanFilter(context).processFilter(bitmap)
            }
            12 -> {
                newBitmap = FilterPack.getBlueMessFilter(context).processFilter(bitmap)
            }
            13 -> {
                newBitmap = FilterPack.getAdeleFilter(context).processFilter(bitmap)
            }
            14 -> {
                newBitmap = FilterPack.getCruzFilter(context).processFilter(bitmap)
            }
            15 -> {
                newBitmap = FilterPack.getMetropolis(context).processFilter(bitmap)
            }
            16 -> {
                newBitmap = FilterPack.getAudreyFilter(context).processFilter(bitmap)
            }
        }
        return newBitmap
    }

    /**
     * Sixteen filter choices whose ids are the type numbers getFilterEffect switches on, so id 9,
     * Whisper, selects getNightWhisperFilter. No item has id 0, and none sets check. A new filter
     * needs both a new id here and a branch there.
     */
    fun getDataEffectFilter(): List<CheckItem> = listOf(
        CheckItem().apply { id = 1; value = "Struck" },
        CheckItem().apply { id = 2; value = "Clarendon" },
        CheckItem().apply { id = 3; value = "OldMan" },
        CheckItem().apply { id = 4; value = "Mars" },
        CheckItem().apply { id = 5; value = "Rise" },
        CheckItem().apply { id = 6; value = "April" },
        CheckItem().apply { id = 7; value = "Amazon" },
        CheckItem().apply { id = 8; value = "Starlit" },
        CheckItem().apply { id = 9; value = "Whisper" },
        CheckItem().apply { id = 10; value = "Lime" },
        CheckItem().apply { id = 11; value = "Haan" },
        CheckItem().apply { id = 12; value = "Bluemess" },
        CheckItem().apply { id = 13; value = "Adele" },
        CheckItem().apply { id = 14; value = "Cruz" },
        CheckItem().apply { id = 15; value = "Metropolis" },
        CheckItem().apply { id = 16; value = "Audrey" }
    )

    /**
     * isShopOwner has no default while tabSelect does, so a Kotlin caller passing only the owner
     * flag has to name it.
     */
    fun getMenuPostNewsBusiness(
        tabSelect: String = "",
        isShopOwner: Boolean?
    ): List<Value> {
        // A non-empty tabSelect is substituted for the solnoria_key_0 placeholder in the "tab
        // selected" text. An empty tabSelect, which is the default, shows the "select display tab"
        // prompt instead.
        val tabNewsBusiness = if (tabSelect.isNotNullAndEmpty()) {
            getStringFromAPI(
                R.string.post_news_business_119,
                R.string.show_tab_name_selected
            ).replaceKeyContent(
                Pair(getString(R.string.solnoria_key_0), tabSelect)
            )
        } else {
            // The empty-tabSelect label is looked up with post_news_business_116, the same id that
            // keys the tab option below.
            getStringFromAPI(
                R.string.post_news_business_116, R.string.select_display_tab
            )
        }
        // Six entries, with the tab option first; it always has the id post_news_business_116,
        // whichever of the two labels it received, so callers match it by that id.
        val dataList = arrayListOf(
            Value(
                R.string.post_news_business_116,
                tabNewsBusiness,
                R.drawable.ic_select_tab
            ),
            Value(
                R.string.post_news_personal_3,
                getStringFromAPI(R.string.post_news_personal_3),
                R.drawable.icon_gallery
            ),
            Value(
                R.string.post_news_business_9,
                getStringFromAPI(R.string.post_news_business_9),
                R.drawable.icon_choose_icon
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_5,
                getStringFromAPI(R.string.post_news_personal_5),
                R.drawable.icon_tag_friend
            ),
            Value(
                R.string.post_news_personal_6,
                getStringFromAPI(R.string.post_news_personal_6),
                R.drawable.icon_create_slide
            )
        )
        // Only an explicit false removes the tab option; true and null both keep it, since null ==
        // false is false. An owner or an unknown status gives six entries, and a non-owner gives
        // five.
        if (isShopOwner == false) {
            dataList.removeAt(0)
        }
        return dataList
    }

    /**
     * Personal version of the post-news menu. It uses the same tab-option label logic as
     * getMenuPostNewsBusiness but has only four entries (tab, link, tag and slide), without the
     * gallery and icon choices.
     */
    fun getMenuPostNewsPersonal(
        tabSelect: String = "",
        isShopOwner: Boolean?
    ): List<Value> {
        // The result feeds the tab option exactly as in the business version; only the variable
        // name mentions business.
        val tabNewsBusiness = if (tabSelect.isNotNullAndEmpty()) {
            getStringFromAPI(
                R.string.post_news_business_119,
                R.string.show_tab_name_selected
            ).replaceKeyContent(
                Pair(getString(R.string.solnoria_key_0), tabSelect)
            )
        } else {
            getStringFromAPI(
                R.string.post_news_business_116, R.string.select_display_tab
            )
        }
        val dataList = arrayListOf(
            Value(
                R.string.post_news_business_116,
                tabNewsBusiness,
                R.drawable.ic_select_tab
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_5,
                getStringFromAPI(R.string.post_news_personal_5),
                R.drawable.icon_tag_friend
            ),
            Value(
                R.string.post_news_personal_6,
                getStringFromAPI(R.string.post_news_personal_6),
                R.drawable.icon_create_slide
            )
        )
        // As in the business version, only false removes the tab option, which leaves three
        // entries.
        if (isShopOwner == false) {
            dataList.removeAt(0)
        }
        return dataList
    }

    /**
     * Six image-post options for business posts. The personal version drops the icon choice and
     * the add-link entry and keeps the other four in the same order.
     */
    fun getMenuPostImageBusiness(): List<Value> {
        val dataList = listOf(
            Value(
                R.string.post_news_business_9,
                getStringFromAPI(R.string.post_news_business_9),
                R.drawable.icon_choose_icon
            ),
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_business_77,
                getStringFromAPI(R.string.post_news_business_77),
                R.drawable.icon_add_link_add_content_image
            ),
            Value(
                R.string.post_news_personal_72,
                getStringFromAPI(R.string.post_news_personal_72),
                R.drawable.icon_layout_add_content_image
            ),
            Value(
                R.string.post_news_personal_73,
                getStringFromAPI(R.string.post_news_personal_73),
                R.drawable.icon_effect_add_content_image
            ),
            Value(
                R.string.post_news_personal_74,
                getStringFromAPI(R.string.post_news_personal_74),
                R.drawable.icon_music_add_content_image
            )
        )
        return dataList
    }

    fun getMenuPostImagePersonal(): List<Value> {
        val dataList = listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_personal_72,
                getStringFromAPI(R.string.post_news_personal_72),
                R.drawable.icon_layout_add_content_image
            ),
            Value(
                R.string.post_news_personal_73,
                getStringFromAPI(R.string.post_news_personal_73),
                R.drawable.icon_effect_add_content_image
            ),
            Value(
                R.string.post_news_personal_74,
                getStringFromAPI(R.string.post_news_personal_74),
                R.drawable.icon_music_add_content_image
            )
        )
        return dataList
    }

    /**
     * Personal video posts get only the link option; the other branch adds the add-link option as
     * a second entry.
     */
    fun getMenuPostVideo(isPersonal: Boolean = false): List<Value> = if (isPersonal) {
        listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            )
        )
    } else {
        listOf(
            Value(
                R.string.post_news_personal_4,
                getStringFromAPI(R.string.post_news_personal_4),
                R.drawable.icon_link
            ),
            Value(
                R.string.post_news_business_77,
                getStringFromAPI(R.string.post_news_business_77),
                R.drawable.icon_add_link_add_content_image
            )
        )
    }

    /**
     * Seven menu items for an image in video export. In each item id is set before value, because
     * value reads id.value(); swapping those two lines would look up the label with CheckItem's
     * starting id instead. The second argument to getStringFromAPI is a local menu_* string id.
     */
    fun getMenuImageExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply {
            id = R.string.video_creator_20
            value = getStringFromAPI(
                id.value(),
                R.string.menu_delete_image,
            )
            icon = R.drawable.icon_trash
        },
        CheckItem().apply {
            id = R.string.video_creator_21
            value = getStringFromAPI(
                id.value(), R.string.menu_time_image
            )
            icon = R.drawable.icon_time
        },
        CheckItem().apply {
            id = R.string.video_creator_23
            value = getStringFromAPI(
                id.value(), R.string.menu_add_content
            )
            icon = R.drawable.icon_document
        },
        CheckItem().apply {
            id = R.string.video_creator_43
            value = getStringFromAPI(
                id.value(),
                R.string.menu_effect_image,
            )
            icon = R.drawable.icon_effect_image
        },
        CheckItem().apply {
            id = R.string.video_creator_49
            value = getStringFromAPI(
                id.value(), R.string.menu_redirect
            )
            icon = R.drawable.icon_redirect
        },
        CheckItem().apply {
            id = R.string.video_creator_51
            value = getStringFromAPI(
                id.value(), R.string.menu_background_image
            )
            icon = R.drawable.icon_background
        },
        CheckItem().apply {
            id = R.string.video_creator_56
            value = getStringFromAPI(
                id.value(),
                R.string.menu_review_image,
            )
            icon = R.drawable.icon_review
        }
    )

    /**
     * Four items for a video in video export, built the same way: id first, then the value that
     * reads it.
     */
    fun getMenuVideoExportVideo(): List<CheckItem> = listOf(
        CheckItem().apply {
            id = R.string.video_creator_80
            value = getStringFromAPI(
                id.value(),
                R.string.menu_delete_video,
            )
            icon = R.drawable.icon_trash
        },
        CheckItem().apply {
            id = R.string.video_creator_62
            value = getStringFromAPI(
                id.value(), R.string.menu_sound
            )
            icon = R.drawable.icon_sound
        },
        CheckItem().apply {
            id = R.string.video_creator_63
            value = getStringFromAPI(
                id.value(), R.string.menu_cut_video
            )
            icon = R.drawable.icon_cut
        },
        CheckItem().apply {
            id = R.string.video_creator_64
            value = getStringFromAPI(
                id.value(), R.string.menu_background_video
            )
            icon = R.drawable.icon_background
        }
    )

    // Builds the menu, effect, transformation and blur lists used by the video and story editors,
    // and compares two group roles.

    // Orders two group roles by their alias rank.
    fun compareGroupRole(first : Int, second : Int) : Int{
       // Role 4 ranks 1, role 2 ranks 2, role 1 ranks 3, role 3 ranks 4, and anything else ranks
       // 0; compareTo then gives a negative, zero or positive result. compareGroupRole(4, 1)
       // compares 1 with 3 and is negative, so role 4 sorts before role 1. compareGroupRole(7, 4)
       // compares 0 with 1 and is negative, so unknown roles sort before every known one, and two
       // unknown roles compare equal.
       return getAliasRole(first).compareTo(getAliasRole(second))
    }

    /**
     * Seven text-editor items for video text, keyed by text_24h_news_* ids. Compared with
     * getEffectOption, it adds a text-size item in second place, and its keys are different ids,
     * so the two lists are not interchangeable.
     */
    fun getTextMenuVideo() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = R.string.text_24h_news_6
                value = getStringFromAPI(id.value(),R.string.text_menu_content)
                icon = R.drawable.icon_content_effect_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_7
                value = getStringFromAPI(id.value(),R.string.text_menu_text_size)
                icon = R.drawable.icon_effect_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_8
                value = getStringFromAPI(id.value(),R.string.text_menu_effect)
                icon = R.drawable.icon_effect_effect_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_14
                value = getStringFromAPI(id.value(),R.string.text_menu_font)
                icon = R.drawable.icon_effect_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_15
                value = getStringFromAPI(id.value(),R.string.text_menu_text_color)
                icon = R.drawable.icon_text_color_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_16
                value = getStringFromAPI(id.value(),R.string.text_menu_bg_color)
                icon = R.drawable.icon_bg_color_editor
            },
            CheckItem().apply {
                id = R.string.text_24h_news_18
                value = getStringFromAPI(id.value(),R.string.text_menu_text_gravity)
                icon = R.drawable.icon_text_gravity_editor
            },
        )
    }

    /**
     * Six text-effect choices, with the default first and the only one that sets check. value1
     * holds an animation name: the default and the up choice both use fadeInUp. The ids are the
     * ones that getTextEffectName and getTextEffectId convert, except the default's id,
     * text_24h_news_9, which has no name there and becomes none.
     */
    fun getTextEffectVideo() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_9
                value =  getStringFromAPI(id.value(),R.string.text_effect_default)
                check = true
                value1 = "fadeInUp"
            },
            CheckItem().apply {
                // The per-character choice sets no value1, so its value1 is whatever CheckItem
                // starts with.
                id =  R.string.video_creator_30
                value =  getStringFromAPI(id.value(),R.string.text_effect_per_char)
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_10
                value =   getStringFromAPI(id.value(),R.string.text_effect_right)
                value1 = "fadeInRight"
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_11
                value =   getStringFromAPI(id.value(),R.string.text_effect_left)
                value1 = "fadeInLeft"
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_12
                value =   getStringFromAPI(id.value(),R.string.text_effect_up)
                value1 = "fadeInUp"
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_13
                value =   getStringFromAPI(id.value(),R.string.text_effect_down)
                value1 = "fadeInDown"
            }
        )
    }

    /**
     * Nine slide-transition choices. The first is the default and is labelled from the API with
     * text_24h_news_9; the rest use the getString text of their own id.
     */
    fun getRedirectEffect() : List<CheckItem>{
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_9
                value =   getStringFromAPI(id.value(),R.string.default_app)
            },
            CheckItem().apply {
                id =  R.string.slide_depth_page_transformer
                value =     getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_fade_transformation
                value =     getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_zoom_in_transformation
                value =     getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_zoom_out_transformation
                value =     getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_left_transformation
                value =      getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_right_transformation
                value =   getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_top_transformation
                value =   getString(id)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_bottom_transformation
                value =      getString(id)
            }
        )
    }
    /**
     * Ten image-effect choices for video: the default, four directional effects, zoom, and four
     * slide effects listed as ids 32, 31, 33 and 34. Only video_creator_44 to _48 have names in
     * getImageEffectNameStory; the default and the slide ids map to none there.
     */
    fun getEffectImageVideo() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_9
                value =   getStringFromAPI(id.value(),R.string.default_app)
            },
            CheckItem().apply {
                id =  R.string.video_creator_44
                value =   getStringFromAPI(id.value(),R.string.image_effect_left)
            },
            CheckItem().apply {
                id =  R.string.video_creator_45
                value =   getStringFromAPI(id.value(),R.string.image_effect_right)
            },
            CheckItem().apply {
                id =  R.string.video_creator_46
                value =   getStringFromAPI(id.value(),R.string.image_effect_top)
            },
            CheckItem().apply {
                id =  R.string.video_creator_47
                value =   getStringFromAPI(id.value(),R.string.image_effect_bottom)
            },
            CheckItem().apply {
                id =  R.string.video_creator_48
                value =   getStringFromAPI(id.value(),R.string.image_effect_zoom_out)
            },
            CheckItem().apply {
                id =  R.string.video_creator_32
                value =   getStringFromAPI(id.value(),R.string.image_effect_slide_left)
            },CheckItem().apply {
                id =  R.string.video_creator_31
                value =   getStringFromAPI(id.value(),R.string.image_effect_slide_right)
            },CheckItem().apply {
                id =  R.string.video_creator_33
                value =   getStringFromAPI(id.value(),R.string.image_effect_slide_top)
            },CheckItem().apply {
                id =  R.string.video_creator_34
                value =   getStringFromAPI(id.value(),R.string.image_effect_slide_bottom)
            }
        )
    }

    /**
     * Ten blur settings. The first has blur 5 and radius 25; the others set only blur, in the
     * order 0, 1, 10, 15, 20, 25, 30, 35 and 40. The list is therefore not sorted, and index 0 is
     * not the weakest blur.
     */
    fun getBlurExportVideo() : List<BlurBackground> {
        return listOf(
            BlurBackground().apply {
                blur = 5
                // Only this entry sets radius; the other nine keep whatever BlurBackground starts
                // with.
                radius = 25
            },
            BlurBackground().apply {
                blur = 0
            },
            BlurBackground().apply {
                blur = 1
            },
            BlurBackground().apply {
                blur = 10
            },
            BlurBackground().apply {
                blur = 15
            },
            BlurBackground().apply {
                blur = 20
            },
            BlurBackground().apply {
                blur = 25
            },
            BlurBackground().apply {
                blur = 30
            },
            BlurBackground().apply {
                blur = 35
            },
            BlurBackground().apply {
                blur = 40
            }
        )
    }


    /**
     * Two top-level story menu items, each labelled through its own id with a local menu_* id as
     * the second argument.
     */
    fun getMainMenuStory() : List<CheckItem>{
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_2
                value =     getStringFromAPI(id.value(),R.string.menu_post)
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_3
                value =      getStringFromAPI(id.value(),R.string.menu_image_and_video)
            }
        )
    }
    /**
     * Five image-story items. The effect and background entries reuse the video_creator_43 and _51
     * ids of getMenuImageExportVideo with the same icons and second-argument ids.
     */
    fun getMenuImageStory() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_2
                icon = R.drawable.icon_document
                value =     getStringFromAPI(id.value(),R.string.menu_post)
            },
            CheckItem().apply {
                id =  R.string.video_creator_43
                icon = R.drawable.icon_effect_image
                value =     getStringFromAPI(id.value(),R.string.menu_effect_image)
            },
            CheckItem().apply {
                id =  R.string.video_creator_51
                icon = R.drawable.icon_background
                value =     getStringFromAPI(id.value(),R.string.menu_background_image)
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_39
                icon = R.drawable.icon_label
                value =     getStringFromAPI(id.value(),R.string.menu_label)
            },
            CheckItem().apply {
                id =  R.string.text_24h_news_44
                icon = R.drawable.icon_review
                value =     getStringFromAPI(id.value(),R.string.menu_review_image)
            }
        )
    }
    /**
     * Six story labels. Music, location and emoji have icons; the tag item has no icon and carries
     * value1 " @" with a leading space. The time and weather items hold fixed literal text, 10:10
     * and -18°C, instead of a looked-up label, and are keyed by R.string.time and R.string.weather
     * rather than by text_24h_news ids.
     */
    fun getLabelStory() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = R.string.text_24h_news_40
                value = getStringFromAPI(id.value(),R.string.musical)
                icon = R.drawable.icon_music_pink
            },
            CheckItem().apply {
                id = R.string.text_24h_news_41
                value = getStringFromAPI(id.value(),R.string.add_tag)
                value1 = " @"
            },
            CheckItem().apply {
                id = R.string.text_24h_news_42
                value = getStringFromAPI(id.value(),R.string.location)
                icon = R.drawable.icon_location_pink
            },
            CheckItem().apply {
                id = R.string.text_24h_news_43
                value = getStringFromAPI(id.value(),R.string.emoji)
                icon = R.drawable.icon_emoji
            },
            CheckItem().apply {
                id = R.string.time
                value = "10:10"
                icon = R.drawable.icon_clock_pink
            },
            CheckItem().apply {
                id = R.string.weather
                value = "-18°C"
                icon = R.drawable.icon_weather_pink
            }
        )
    }



    // Builds the lists, names, ids and styles used by the story, menu, font, layout and
    // store-setting options.
    fun getColorBackgroundTextStory(): List<CheckItem> {
        // Seventeen two-colour pairs, value and value1, each a hex string. No id is set, so items
        // differ only by position and by these strings.
        return listOf(
            CheckItem().apply {
                value ="#14286E"
                value1 = "#DC32BE"
            },
            CheckItem().apply {
                value = "#F4EB08"
                value1 = "#E84714"
            },
            CheckItem().apply {
                value = "#05FB67"
                value1 = "#329FDC"
            },
            CheckItem().apply {
                value = "#1BF9EB"
                value1 = "#F3F806"
            },
            CheckItem().apply {
                value = "#17F355"
                value1 = "#DC32BE"
            },
            CheckItem().apply {
                value = "#FFAE46"
                value1 = "#FF428D"
            },
            CheckItem().apply {
                value = "#FFD746"
                value1 = "#FF984C"
            },
            CheckItem().apply {
                value = "#F3F348"
                value1 = "#31B46C"
            },
            CheckItem().apply {
                value = "#58A0FF"
                value1 = "#5966FF"
            },
            CheckItem().apply {
                value = "#C6C6C6"
                value1 = "#9E9E9E"
            },
            CheckItem().apply {
                value = "#FFF050"
                value1 = "#FFAE46"
            },
            CheckItem().apply {
                value = "#2DE4BF"
                value1 = "#339790"
            },
            CheckItem().apply {
                value = "#F62C84"
                value1 = "#8A3EFF"
            },
            CheckItem().apply {
                value = "#FFDA50"
                value1 = "#FF46DA"
            },
            CheckItem().apply {
                value = "#5DF5FF"
                value1 = "#4EAEFF"
            },
            CheckItem().apply {
                value = "#FC12CE"
                value1 = "#E43683"
            },
            CheckItem().apply {
                value = "#AFDDFF"
                value1 = "#5885FF"
            }
        )
    }

    /**
     * Only the four directions and per-character have names. null, the default id text_24h_news_9
     * and any other id give none, which getTextEffectId turns into 0.
     */
    fun getTextEffectName(id: Int?): String {
        return when (id) {
            R.string.video_creator_30 -> "perchar"
            R.string.text_24h_news_10 -> "right"
            R.string.text_24h_news_11 -> "left"
            R.string.text_24h_news_12 -> "top"
            R.string.text_24h_news_13 -> "bottom"
            else -> "none"
        }
    }

    /**
     * Six image-effect choices, with the default first. The default's id is set to 0 while its
     * label uses text_24h_news_9, so its key differs from the default entry of
     * getEffectImageVideo, which uses text_24h_news_9 as its id.
     */
    fun getImageEffectStory(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = 0
                value = getStringFromAPI(R.string.text_24h_news_9, R.string.default_app)
            },
            CheckItem().apply {
                id = R.string.video_creator_44
                value = getStringFromAPI(id.value(), R.string.image_effect_left)
            },
            CheckItem().apply {
                id = R.string.video_creator_45
                value = getStringFromAPI(id.value(), R.string.image_effect_right)
            },
            CheckItem().apply {
                id = R.string.video_creator_46
                value = getStringFromAPI(id.value(), R.string.image_effect_top)
            },
            CheckItem().apply {
                id = R.string.video_creator_47
                value = getStringFromAPI(id.value(), R.string.image_effect_bottom)
            },
            CheckItem().apply {
                id = R.string.video_creator_48
                value = getStringFromAPI(id.value(), R.string.image_effect_zoom_out)
            }
        )
    }

    /**
     * Names the five effects of getImageEffectStory; id 0, null and any other id give none.
     */
    fun getImageEffectNameStory(id: Int?): String {
        return when (id) {
            R.string.video_creator_44 -> "left"
            R.string.video_creator_45 -> "right"
            R.string.video_creator_46 -> "top"
            R.string.video_creator_47 -> "bottom"
            R.string.video_creator_48 -> "zoom"
            else -> "none"
        }
    }

    /**
     * Inverse of getImageEffectNameStory for its five names. none, null and unknown names give
     * null, not the 0 used as the default's id in getImageEffectStory.
     */
    fun getImageEffectIdStory(name: String?): Int? {
        return when (name) {
            "left" -> R.string.video_creator_44
            "right" -> R.string.video_creator_45
            "top" -> R.string.video_creator_46
            "bottom" -> R.string.video_creator_47
            "zoom" -> R.string.video_creator_48
            else -> null
        }
    }

    /**
     * Owners always get two items, save and delete. Others get save and report, plus delete as a
     * third item when the app instance reports an admin, so a non-owner list has two or three
     * items. Delete has the common_50 id in both branches.
     */
    fun getMenuDetailStory(isOwner: Boolean): List<DialogOptionValue.Value> {
        return if (isOwner) {
            listOf(
                DialogOptionValue.Value(R.string.detail_24h_news_6, getStringFromAPI(R.string.detail_24h_news_6, R.string.save_image)),
                DialogOptionValue.Value(R.string.common_50, getStringFromAPI(R.string.common_50, R.string.delete))
            )
        } else {
            // mutableListOf is used here so the admin-only delete can be appended; the owner
            // branch has nothing to append and uses listOf.
            val menu = mutableListOf(
                DialogOptionValue.Value(R.string.detail_24h_news_6, getStringFromAPI(R.string.detail_24h_news_6, R.string.save_image)),
                DialogOptionValue.Value(R.string.browser_88, getStringFromAPI(R.string.browser_88, R.string.report))
            )

            if (Solnoria.getInstance().isAdmin()) {
                menu.add(DialogOptionValue.Value(R.string.common_50, getStringFromAPI(R.string.common_50, R.string.delete)))
            }

            menu
        }
    }

    /**
     * Six background effects, each with an icon, starting with the default video_creator_29. Right
     * comes before left here, the reverse of getImageEffectStory, so the five effect ids are the
     * same in both lists but their positions differ.
     */
    fun getBackgroundEffect(): List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id = R.string.video_creator_29
                value = getStringFromAPI(id.value(), R.string.default_app)
                icon = R.drawable.icon_none
            },
            CheckItem().apply {
                id = R.string.video_creator_45
                value = getStringFromAPI(id.value(), R.string.image_effect_right)
                icon = R.drawable.icon_effect_right
            },
            CheckItem().apply {
                id = R.string.video_creator_44
                value = getStringFromAPI(id.value(), R.string.image_effect_left)
                icon = R.drawable.icon_effect_left
            },
            CheckItem().apply {
                id = R.string.video_creator_46
                value = getStringFromAPI(id.value(), R.string.image_effect_top)
                icon = R.drawable.icon_effect_top
            },
            CheckItem().apply {
                id = R.string.video_creator_47
                value = getStringFromAPI(id.value(), R.string.image_effect_bottom)
                icon = R.drawable.icon_effect_bottom
            },
            CheckItem().apply {
                id = R.string.video_creator_48
                value = getStringFromAPI(id.value(), R.string.image_effect_zoom_out)
                icon = R.drawable.icon_effect_zoom
            }
        )
    }

    /**
     * bold and italic map to the default family in that style. Anything else, null included, gives
     * the normal style, and so do combined values such as bold italic. The cast selects the String
     * overload of Typeface.create, because a bare null would match both the String and the
     * Typeface overloads.
     */
    fun getFontStyle(fontWeight: String?): Typeface {
        return when (fontWeight) {
            "bold" -> Typeface.create(null as String?, Typeface.BOLD)
            "italic" -> Typeface.create(null as String?, Typeface.ITALIC)
            else -> Typeface.create(null as String?, Typeface.NORMAL)
        }
    }

    /**
     * Seven shop actions, each keyed by its API id, with a local string id as the second argument
     * for the label.
     */
    fun getShopAction() : List<DialogOptionValue.Value> {
        return listOf(
                DialogOptionValue.Value(R.string.shop_page_general_75, getStringFromAPI(R.string.shop_page_general_75, R.string.post_product)),
                DialogOptionValue.Value(R.string.shop_management_96, getStringFromAPI(R.string.shop_management_96, R.string.post_multi_product)),
                DialogOptionValue.Value(R.string.shop_page_general_76, getStringFromAPI(R.string.shop_page_general_76, R.string.post_service)),
                DialogOptionValue.Value(R.string.shop_page_general_77, getStringFromAPI(R.string.shop_page_general_77, R.string.create_discount)),
                DialogOptionValue.Value(R.string.shop_page_general_78, getStringFromAPI(R.string.shop_page_general_78, R.string.order_management)),
                DialogOptionValue.Value(R.string.shop_page_general_79, getStringFromAPI(R.string.shop_page_general_79, R.string.statistic)),
                DialogOptionValue.Value(R.string.shop_page_general_80, getStringFromAPI(R.string.shop_page_general_80, R.string.ctv_management))
        )
    }

    /**
     * Returns the Paint flag for underline or line-through, matched exactly. null, none and
     * combined values such as underline line-through return null. The flag is a single bit meant
     * to be OR-ed into a paint's existing flags.
     */
    fun getTextDecoration(textDecoration: String?): Int? {
        return when(textDecoration) {
            "underline" -> Paint.UNDERLINE_TEXT_FLAG
            "line-through" -> Paint.STRIKE_THRU_TEXT_FLAG
            else -> null
        }
    }

    /**
     * Three header edit actions (background, banner and avatar), each keyed by its API id.
     */
    fun getActionEditHeader(): List<DialogOptionValue.Value> {
        return listOf(
                DialogOptionValue.Value(R.string.shop_page_general_59, getStringFromAPI(R.string.shop_page_general_59, R.string.edit_background)),
                DialogOptionValue.Value(R.string.shop_page_general_64, getStringFromAPI(R.string.shop_page_general_64, R.string.edit_banner)),
                DialogOptionValue.Value(R.string.shop_page_general_66, getStringFromAPI(R.string.shop_page_general_66, R.string.edit_avatar))
        )
    }

    /**
     * Chooses the consignment options from store type and status, trying the cases in order. Store
     * type 2 has options only at status 2. Store type 1 has three options at status 2, only the
     * sending_store_17 option at status 3 or 4, and the receiving_store_56 option at status 5.
     * Every other pair, such as (1, 1) or (2, 3), gives an empty list.
     */
    fun getMenuSettingConsignProduct(typeStore: Int, status: Int) : List<String> {
        return when {
            typeStore == 2 && status == 2 -> {
                // This branch returns a MutableList while the others return read-only lists; the
                // caller sees all of them as List<String>.
                mutableListOf(
                        getStringMultiLanguage(R.string.shop_management_receiving_store_15).value(),
                        getStringMultiLanguage(R.string.shop_management_receiving_store_16).value()
                )
            }
            typeStore == 1 && status == 2 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_15).value(),
                        getStringMultiLanguage(R.string.shop_management_sending_store_16).value(),
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 4 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 3 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_sending_store_17).value()
                )
            }

            typeStore == 1 && status == 5 -> {
                listOf(
                        getStringMultiLanguage(R.string.shop_management_receiving_store_56).value()
                )
            }

            else -> {
                listOf<String>()
            }
        }
    }

    /**
     * Decides icon visibility separately from the menu contents, trying the cases in order. (1, 1)
     * hides the icon, any other type-1 status shows it, (2, 2) shows it, and everything else hides
     * it. For example, (1, 6) gives VISIBLE here, while getMenuSettingConsignProduct(1, 6) returns
     * an empty list.
     */
    fun getVisibilityIconSettingConsignProduct(typeStore: Int, status: Int) : Int {
        return when {
            // Has to stay before the general typeStore == 1 case, which would otherwise make (1,
            // 1) visible.
            typeStore == 1 && status == 1 -> {
                View.GONE
            }
            typeStore == 1 -> {
                View.VISIBLE
            }
            typeStore == 2 && status == 2 -> {
                View.VISIBLE
            }
            else -> {
                View.GONE
            }
        }
    }

    /**
     * Converts the codes 3, 6 and 8 to 180, 90 and 270 degrees; 1 and every code not listed give
     * 0.
     */
    fun getImageOrientation(or: Int): Int {
        return when(or) {
            3 -> 180
            6 -> 90
            8 -> 270
            else -> 0
        }
    }

    /**
     * Matches the stored format label exactly, including its accented characters. Any other text,
     * empty included, gives ROUND, so a misspelled or differently accented label becomes the round
     * style without any error.
     */
    fun getFormatFeaturedIcon(format: String): FeaturedIconHolder.Style {
        return when(format) {
            "Trên" -> FeaturedIconHolder.Style.TOP
            "Dưới" -> FeaturedIconHolder.Style.BOTTOM
            "Trái" -> FeaturedIconHolder.Style.LEFT
            "Phải" -> FeaturedIconHolder.Style.RIGHT
            "Vuông" -> FeaturedIconHolder.Style.RECTANGLE
            else -> FeaturedIconHolder.Style.ROUND
        }
    }

    /**
     * Eight exact labels map to layout styles. Unlike getFormatFeaturedIcon, there is no default
     * style, so an unknown label returns null and the caller has to handle that null.
     */
    fun getFormatPhotoNews(format: String): VideoPhotoLayoutManager.Style? {
        return when(format) {
            "Slide" -> VideoPhotoLayoutManager.Style.ONE_ITEM
            "Chia 2" -> VideoPhotoLayoutManager.Style.TWO_ITEMS
            "Chia 3" -> VideoPhotoLayoutManager.Style.THREE_ITEMS
            "Chia 4" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS
            "Chia 4 ngang" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS_HORIZONTAL
            "Chia 4 dọc" -> VideoPhotoLayoutManager.Style.FOUR_ITEMS_VERTICAL
            "Dưới ảnh" -> VideoPhotoLayoutManager.Style.VIDEO_BELOW
            "Trên ảnh" -> VideoPhotoLayoutManager.Style.VIDEO_ABOVE
            else -> null
        }
    }

    /**
     * Three broker-level labels in fixed order, broker_list_6 to _8.
     */
    fun getListToHierarchicalBroker(): List<String> {
        return listOf(
                getStringMultiLanguage(R.string.broker_list_6).value(),
                getStringMultiLanguage(R.string.broker_list_7).value(),
                getStringMultiLanguage(R.string.broker_list_8).value()
        )
    }

    /**
     * Rank table behind compareGroupRole: roles 1 to 4 get the distinct ranks 3, 2, 4 and 1, and
     * everything else ranks 0.
     */
    private fun getAliasRole(role: Int): Int {
        return when(role) {
            1 -> 3
            2 -> 2
            3 -> 4
            4 -> 1
            else -> 0
        }
    }

    /**
     * Maps 1 to 4 to fixed unit words written as literals, without a language helper, and any
     * other type to an empty string.
     */
    fun getDateType(type: Int): String {
        return when(type) {
            1 -> "năm"
            2 -> "tháng"
            3 -> "ngày"
            4 -> "giờ"
            else -> ""
        }
    }

    /**
     * Returns the shared-preference key for product type 0 or service type 2; type 1 and any other
     * value give an empty string.
     */
    fun getSharePrefProductKey(proType: Int): String {
        return when (proType) {
            0 -> "solnoria_share_product"
            2 -> "solnoria_share_service"
            else -> ""
        }
    }

    // The lists above in property form, as their screens read them.
    val labelStory: List<CheckItem> @JvmName("labelStoryValue") get() = getLabelStory()
    val imageEffectStory: List<CheckItem> @JvmName("imageEffectStoryValue") get() = getImageEffectStory()
    val menuImageStory: List<CheckItem> @JvmName("menuImageStoryValue") get() = getMenuImageStory()
    val colorBackgroundTextStory: List<CheckItem> @JvmName("colorBackgroundTextStoryValue") get() = getColorBackgroundTextStory()
    val textMenuVideo: List<CheckItem> @JvmName("textMenuVideoValue") get() = getTextMenuVideo()
    val textEffectVideo: List<CheckItem> @JvmName("textEffectVideoValue") get() = getTextEffectVideo()
    val redirectEffect: List<CheckItem> @JvmName("redirectEffectValue") get() = getRedirectEffect()
    val ratioExportVideo: List<CheckItem> @JvmName("ratioExportVideoValue") get() = getRatioExportVideo()
    val menuVideoExportVideo: List<CheckItem> @JvmName("menuVideoExportVideoValue") get() = getMenuVideoExportVideo()
    val menuImageExportVideo: List<CheckItem> @JvmName("menuImageExportVideoValue") get() = getMenuImageExportVideo()
    /**
     * Each read runs getListOrderStatus again and looks up all eighteen labels anew.
     */
    val listOrderStatus: List<Pair<String, String>> @JvmName("listOrderStatusValue") get() = getListOrderStatus()
    val listOrderSubType: List<Pair<String?, String>> @JvmName("listOrderSubTypeValue") get() = getListOrderSubType()
    val listToHierarchicalBroker: List<String> @JvmName("listToHierarchicalBrokerValue") get() = getListToHierarchicalBroker()
}
