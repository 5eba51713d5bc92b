/*
 * Stand-in for EpMedia (VideoHandle, Jni), which the registries don't serve; it is no defect. It
 * carries no ffmpeg: these are the inputs and the listener of an edit.
 */
package VideoHandle;

import java.util.ArrayList;

/** The words of one command line. */
public class CmdList extends ArrayList<String> {

    public CmdList append(String s) {
        add(s);
        return this;
    }
}
