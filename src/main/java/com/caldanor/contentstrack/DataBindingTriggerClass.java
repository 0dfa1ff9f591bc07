/*
 * Holds only an empty public class with no fields or methods.
 */
package com.caldanor.contentstrack;

public class DataBindingTriggerClass {}
