/*
 * Stand-in for Firebase's Kotlin entry point (firebase-common-ktx). The Firebase services this app
 * uses need a Firebase project and Google's servers, which can't be had here; see README.
 */
package com.google.firebase.ktx

object Firebase
