package com.calverex.smart.dp.parser;

public final class R {
  private R() {}

  public static final class string {
    public static final int thing_dp_control_color_blue = 2131956767;
    public static final int thing_dp_control_color_cyan = 2131956768;
    public static final int thing_dp_control_color_cyan_green = 2131956769;
    public static final int thing_dp_control_color_green = 2131956770;
    public static final int thing_dp_control_color_indigo = 2131956771;
    public static final int thing_dp_control_color_magenta = 2131956772;
    public static final int thing_dp_control_color_orange = 2131956773;
    public static final int thing_dp_control_color_purple = 2131956774;
    public static final int thing_dp_control_color_purple_red = 2131956775;
    public static final int thing_dp_control_color_red = 2131956776;
    public static final int thing_dp_control_color_yellow = 2131956777;
    public static final int thing_dp_control_color_yellow_green = 2131956778;

    private string() {}
  }
}
