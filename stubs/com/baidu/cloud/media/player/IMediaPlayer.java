// Plain stand-in for the Baidu cloud media player type, written for this project: the app names it
// only as a parameter type of IRenderView.ISurfaceHolder.bindMediaPlayer.
package com.baidu.cloud.media.player;

/**
 * Declares no methods, unlike the Baidu player interface, which declares the player's controls.
 */
public interface IMediaPlayer {
}
