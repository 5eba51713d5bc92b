package com.solnoria.android.utils

import android.view.Gravity
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.data.model.Font
import solnoria.com.core_app.data.model.search.Tab
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.Solnoria
import com.solnoria.android.R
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

object DataFactory {

  /**
   * Builds a fresh list on every call. The order here is the order shown to the user. koho_medium
   * is the fallback font and is deliberately not offered in this list.
   */
  fun getFonts(): List<Font> {
    val fonts = ArrayList<Font>()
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
    return fonts
  }

  /**
   * Null or any id not listed here, including R.font.koho_medium itself, yields "koho_medium", the
   * same default that getFontId falls back to. Each listed id round-trips:
   * getFontId(getFontName(id)) == id.
   */
  fun getFontName(id: Int?): String {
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
   * Inverse of getFontName. Matching is exact and case-sensitive, so an unknown or misspelled name
   * gives R.font.koho_medium. A font added to one mapping must be added to the other and to
   * getFonts.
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
    return fontId
  }

  /**
   * Paired with getEffectId. Only effect1 and effect4 are distinct; null and every other id
   * collapse to "effect13".
   */
  fun getEffectName(id: Int?): String {
    return when (id) {
      R.string.effect1 -> "effect1"
      R.string.effect4 -> "effect4"
      else -> "effect13"
    }
  }

  /**
   * Only exact single constants match. Combined flags such as CENTER_VERTICAL or TOP or START, as
   * well as null, fall back to "center".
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
   * Only 2 and 3 have names. Null and any other value give "default".
   */
  fun getStyleShowContent(type: Int?): String {
    return when (type) {
      3 -> "backgroundimage"
      2 -> "backgroundcolor"
      else -> "default"
    }
  }

  fun getIconPosition(gravity: Int?): String {
    var position = "center"
    when (gravity) {
      Gravity.START -> position = "left"
      Gravity.END -> position = "right"
    }
    return position
  }

  /**
   * "justify" collapses to START, so getIconPosition(getIconGravity("justify")) gives "left". Any
   * other unknown value, including "center", gives CENTER_HORIZONTAL, which getIconPosition maps
   * back to "center".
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
   * Returns an empty string for null or any id outside the four listed, so callers can treat "" as
   * no icon effect.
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

  fun getEffectId(effect: String): Int {
    return when (effect) {
      "effect1" -> R.string.effect1
      "effect4" -> R.string.effect4
      else -> R.string.effect13
    }
  }

  /**
   * Null or an unknown effect returns 0, which is not a valid resource id. Callers must check for
   * 0 before resolving it as a string.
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
   * Keys are display labels matched exactly. An unknown label gives null, which leaves the pager
   * without a transformer. Each call builds a new transformer instance.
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
   * Uses the same labels as getTransformerViewPager, so the two must be kept in step. The
   * viewpager2 classes are spelled out in full because the ViewPager versions with the same names
   * are imported.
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
   * List order fixes tab order, and the first tab is the only one preselected. Tabs are created
   * anew on each call, so selection changes are not kept between calls.
   */
  fun getTabSearch(): List<Tab> {
    val tabAll = Tab()
    tabAll.isSelected = true
    // This tab's id is R.string.search_bar_7, not a tab_* string like the other tabs, so code that
    // matches tabs by id must use this value.
    tabAll.id = R.string.search_bar_7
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

    return listOf(tabAll, tabPost, tabUser, tabBusiness, tabImage)
  }

  /**
   * A getter rather than a stored list, so every read returns new Tab objects with the personal
   * tab selected again.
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
}
