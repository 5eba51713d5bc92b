package solnoria.com.core_app.data.model.timeline_video;

/**
 * What every row of the video timeline gives: the id of its video and of the content it
 * belongs to. Java, so that Kotlin callers read them as videoId and contentId.
 */
public abstract class BaseTimelineVideo {

    public abstract Integer getVideoId();

    public abstract Integer getContentId();
}
