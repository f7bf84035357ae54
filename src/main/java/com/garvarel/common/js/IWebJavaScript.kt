package com.garvarel.common.js

/** An object handed to the web page; name is the JavaScript name it is reached by. */
interface IWebJavaScript {
    val name: String
}
