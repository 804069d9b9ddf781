/*
 * Lazily created singleton that keeps every pushed Activity in one static stack. finishActivity
 * removes an activity from the stack and finishes it. The stack exists only after the first push,
 * so push must run before any finishActivity call with a non-null activity.
 */
package com.rentebex.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈
 */
public class ActivityStack {
   private static ActivityStack instance;

   private static Stack<Activity> activityStack;

   private ActivityStack() {

   }

   public static ActivityStack getInstance() {
      if (instance == null) {
         instance = new ActivityStack();
      }

      return instance;
   }

   public void push(Activity activity) {
      if (activityStack == null) {
         activityStack = new Stack<Activity>();
      }

      activityStack.add(activity);
   }

   public void finishActivity(Activity activity) {
      if (activity != null) {
         activityStack.remove(activity);
         activity.finish();
      }
   }

}
