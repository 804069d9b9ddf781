// Stand-in for jjdxm-update 1.0.x (com.dou361.update.type.RequestType), written for this project:
// the HTTP method of the version check.
package com.dou361.update.type;

public enum RequestType {
    get, post
}
