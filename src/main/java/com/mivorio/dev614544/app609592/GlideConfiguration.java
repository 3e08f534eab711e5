package com.mivorio.dev614544.app609592;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration
  implements a
{
  @Override
  public final void a(GlideBuilder builder)
  {
    // Decodes with ARGB_8888: full colour and alpha, four bytes per pixel.
    builder.g = DecodeFormat.PREFER_ARGB_8888;
  }
}
