package com.jetbrains.thinclient.comms

/** Shows a connection in progress to the user; the files call none of its members. */
interface ConnectionProgressWindow
