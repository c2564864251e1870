/*
 * Declares an empty public class with no fields, methods or superclass.
 */
package com.bellebex.baichuan.flutter;

public class FlutterMainActivity {
}
