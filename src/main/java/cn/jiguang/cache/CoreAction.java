package cn.jiguang.cache;

import cn.jiguang.api.JAction;

/** The core's own module: it handles no command of its own, the connection does. */
public final class CoreAction extends JAction {
}
