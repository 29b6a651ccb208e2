/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (Unity is the host that loads this plug-in and supplies the real
 * one): the activity Unity runs in, and the messages Unity would deliver to its scene objects, printed so a run shows them.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * This only prints; real Unity delivers the message to the named scene object.
     */
    public static void UnitySendMessage(String _object, String _method, String _message) {
        System.out.println("UnitySendMessage " + _object + "." + _method + "(" + _message + ")");
    }
}
