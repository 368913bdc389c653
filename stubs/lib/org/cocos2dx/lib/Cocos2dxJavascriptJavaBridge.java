/*
 * Stand-in for the Cocos2d-x script bridge: there is no script engine in this build, so every
 * line handed to evalString is recorded and printed, as the game's script would receive it.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        EVALUATED.add(value);
        System.out.println("script> " + value);
        return 1;
    }

    /** Every line evaluated so far, oldest first. */
    public static List<String> evaluated() {
        return EVALUATED;
    }
}
