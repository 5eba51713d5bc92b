package com.solnoria.android.utils

import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.export_video.BlurBackground
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

// Builds the menu, effect, transformation and blur lists used by the video and story editors,
// and compares two group roles.
class DataFactory {

    // Orders two group roles by their alias rank.
    fun compareGroupRole(first : Int, second : Int) : Int{
       // The sign follows the ranks from getAliasRole, not the raw role numbers, so two different
       // roles with the same alias rank compare as 0.
       return getAliasRole(first).compareTo(getAliasRole(second))
    }

    /**
     * Every call builds new CheckItem objects, so changing the check state of one returned list
     * does not affect lists from later calls. Each id is a string resource and is passed through
     * value() as the lookup key, next to the menu text resource.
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
                // This shares its icon with the font entry below.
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

    fun getTextEffectVideo() : List<CheckItem> {
        return listOf(
            CheckItem().apply {
                id =  R.string.text_24h_news_9
                value =  getStringFromAPI(id.value(),R.string.text_effect_default)
                // Only this first entry starts checked, so it is the preselected effect. Its
                // animation name matches the "up" entry further down.
                check = true
                value1 = "fadeInUp"
            },
            CheckItem().apply {
                id =  R.string.video_creator_30
                // No value1 is set here, so this entry carries no animation name, unlike its
                // siblings.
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
     * Each entry after the first takes its label from getString alone, without the
     * getStringFromAPI lookup. The id is assigned on the line just above, so the non-null
     * assertion there cannot throw.
     */
    fun getRedirectEffect() : List<CheckItem>{
        return listOf(
            CheckItem().apply {
                // This reuses the same id as the default entry in getTextEffectVideo and
                // getEffectImageVideo, so a lookup keyed on id cannot tell those lists apart.
                id =  R.string.text_24h_news_9
                value =   getStringFromAPI(id.value(),R.string.default_app)
            },
            CheckItem().apply {
                id =  R.string.slide_depth_page_transformer
                value =     getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_fade_transformation
                value =     getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_zoom_in_transformation
                value =     getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_zoom_out_transformation
                value =     getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_left_transformation
                value =      getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_right_transformation
                value =   getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_top_transformation
                value =   getString(id!!)
            },
            CheckItem().apply {
                id =  R.string.slide_stack_bottom_transformation
                value =      getString(id!!)
            }
        )
    }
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
                // Display order here is left, right, top, bottom, while the resource numbers run
                // 32, 31, 33, 34. Callers should rely on list position, not on id order.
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
     * Index 0 is blur 5 with radius 25 and is the only entry given a radius. The rest follow in
     * ascending order from 0 to 40, so the list as a whole is not sorted by blur.
     */
    fun getBlurExportVideo() : List<BlurBackground> {
        return listOf(
            BlurBackground().apply {
                blur = 5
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
     * The first entry uses the same id as the first entry in getMenuImageStory.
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
     * Items are listed in menu display order, and each one pairs an id with its own icon.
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
     * Entries that carry a value1 are read by the caller alongside value.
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
                // The leading space is part of the value. This entry sets no icon.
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
                // This is a fixed literal rather than an API or resource lookup, so it never
                // reflects the current time.
                value = "10:10"
                icon = R.drawable.icon_clock_pink
            },
            CheckItem().apply {
                id = R.string.weather
                // This is also a fixed literal and is never looked up.
                value = "-18°C"
                icon = R.drawable.icon_weather_pink
            }
        )
    }


}
