// Stand-in for jjdxm-update 1.0.x (com.dou361.update.ParseData), written for this project: turns
// the check URL's response into an Update.
package com.dou361.update;

import com.dou361.update.bean.Update;

public interface ParseData {
    Update parse(String httpResponse);
}
