/*
 * Declares an empty class with no members.
 */
package com.caldanor.contentstrack.adapter;

public class UsersAdapter {}
