/*
 * Converts colors between packed ARGB integers and the CAM16 appearance model, along with its
 * CAM16-UCS uniform coordinates. fromInt runs the forward model under ViewingConditions.DEFAULT:
 * sRGB linearization, then XYZ, cone responses, illuminant discount and nonlinear compression, and
 * from those the hue, lightness, chroma and UCS values. fromJch builds an instance directly from
 * lightness, chroma and hue. toInt runs the model backwards under whichever viewing conditions it
 * is given and finishes in ColorConversion.xyzToColor. Instances are immutable value holders, so a
 * round trip from fromInt to toInt lines up only when DEFAULT is passed back in.
 */
package color.cam16;

import android.graphics.Color;

import colorspace.ColorTransforms;
import colorutil.ColorConversion;

public final class Cam16
{


  /**
   * Hue angle in degrees; fromInt keeps it in [0, 360).
   */
  public final float hue;

  public final float chroma;

  /**
   * CAM16 lightness J, equal to 100 when the achromatic response matches viewingConditions.aw.
   */
  public final float lightness;

  // lightness in the uniform (UCS) space
  public final float brightness;
  /**
   * UCS a* and b*, which are M* times the cosine and sine of the hue, so sqrt(a*² + b*²) gives
   * back M*.
   */
  public final float opponentA;
  public final float opponentB;

  public Cam16( float hue, float chroma, float lightness, float brightness, float opponentA, float opponentB )
  {
    this.hue        = hue;
    this.chroma     = chroma;
    this.lightness  = lightness;
    this.brightness = brightness;
    this.opponentA  = opponentA;
    this.opponentB  = opponentB;

  }

  /**
   * Forward model. Every constant taken from viewing conditions comes from DEFAULT, so the result
   * is fixed for a given argb; alpha is ignored because only the red, green and blue channels are
   * read.
   */
  public static Cam16 fromInt( int argb )
  {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

    // Transform Integer argb to XYZ
    float redL   = ColorTransforms.linearized( Color.red  (argb) );
    float greenL = ColorTransforms.linearized( Color.green(argb) );
    float blueL  = ColorTransforms.linearized( Color.blue (argb) );

    float x      = redL   * ColorTransforms.SRGB_TO_XYZ[0][0] + greenL * ColorTransforms.SRGB_TO_XYZ[0][1] + blueL * ColorTransforms.SRGB_TO_XYZ[0][2];
    float y      = redL   * ColorTransforms.SRGB_TO_XYZ[1][0] + greenL * ColorTransforms.SRGB_TO_XYZ[1][1] + blueL * ColorTransforms.SRGB_TO_XYZ[1][2];
    float z      = redL   * ColorTransforms.SRGB_TO_XYZ[2][0] + greenL * ColorTransforms.SRGB_TO_XYZ[2][1] + blueL * ColorTransforms.SRGB_TO_XYZ[2][2];

    // Transform XYZ to 'cone'/'rgb' responses
    float rT     = x      * ColorTransforms.XYZ_TO_CAM16RGB[0][0] + y     * ColorTransforms.XYZ_TO_CAM16RGB[0][1] + z     * ColorTransforms.XYZ_TO_CAM16RGB[0][2];
    float gT     = x      * ColorTransforms.XYZ_TO_CAM16RGB[1][0] + y     * ColorTransforms.XYZ_TO_CAM16RGB[1][1] + z     * ColorTransforms.XYZ_TO_CAM16RGB[1][2];
    float bT     = x      * ColorTransforms.XYZ_TO_CAM16RGB[2][0] + y     * ColorTransforms.XYZ_TO_CAM16RGB[2][1] + z     * ColorTransforms.XYZ_TO_CAM16RGB[2][2];

    // Discount illuminant
    float rD     = viewingConditions.rgbD[0] * rT;
    float gD     = viewingConditions.rgbD[1] * gT;
    float bD     = viewingConditions.rgbD[2] * bT;

    // chromatic adaption
    float rAF    = (float) Math.pow( viewingConditions.fl * Math.abs( rD ) / 100.0, 0.42 );
    float gAF    = (float) Math.pow( viewingConditions.fl * Math.abs( gD ) / 100.0, 0.42 );
    float bAF    = (float) Math.pow( viewingConditions.fl * Math.abs( bD ) / 100.0, 0.42 );
    // Compression maps any magnitude into (-400, 400). For example, rAF = 27.13 gives 400 × 27.13
    // / 54.26 = 200.
    float rA     = Math.signum( rD ) * 400.0f * rAF / (rAF + 27.13f);
    float gA     = Math.signum( gD ) * 400.0f * gAF / (gAF + 27.13f);
    float bA     = Math.signum( bD ) * 400.0f * bAF / (bAF + 27.13f);
    // redness-greeness
    float a      = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    // yellowness-blueness
    float b      = (float) (rA + gA - 2.0 * bA) / 9.0f;
    // auxiliary components
    float u      = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2     = (40.0f * rA + 20.0f * gA + bA          ) / 20.0f;
    // hue
    float atan2  = (float) Math.atan2( b, a );
    float atanDegrees = atan2 * 180.0f / (float) Math.PI;
    if( atanDegrees  < 0 )
    {
      atanDegrees += 360;
    }
    else if( atanDegrees >= 360 )
    {
      atanDegrees -= 360;

    }
    float hueRadians   = atanDegrees * (float) Math.PI / 180.0f;
    // achromatic response to color
    float ac           = p2 * viewingConditions.nbb;
    // J = 100 × (ac / aw)^(c·z), so when ac equals aw the result is exactly 100.
    float lightness = (float) Math.pow( ac / viewingConditions.aw, viewingConditions.z * viewingConditions.c ) * 100.0f;
    Math.sqrt( lightness / 100.0f );

    // CAM16 chroma and colorfulness
    float hueP         = (float) (atanDegrees < 20.14 ? atanDegrees + 360 : atanDegrees);
    float eHue         = 0.25f * (float) (Math.cos( hueP * Math.PI / 180.0 + 2.0 ) + 3.8);
    float p1           = 50000.0f / 13.0f * eHue * viewingConditions.nc * viewingConditions.ncb;
    // sqrt(a² + b²) is the opponent-space magnitude, scaled by the hue eccentricity through p1 and
    // divided by u + 0.305.
    float t            = p1 * (float) Math.sqrt( a * a + b * b ) / (u + 0.305f);
    float alpha = (float) Math.pow( 1.64 - Math.pow( 0.29, viewingConditions.n ), 0.73 ) *
                  (float) Math.pow( t, 0.9 );
    // Chroma grows with sqrt(J/100), so black (J = 0) always gets C = 0.
    float C            = alpha * (float) Math.sqrt( lightness / 100.0 );

    // CAM16-UCS components
    float m = C * viewingConditions.flRoot;

    Math.sqrt( alpha * viewingConditions.c / (viewingConditions.aw + 4.0f) );

    // M* = ln(1 + 0.0228·M) × 43.85965. Since 43.85965 × 0.0228 ≈ 1, M* ≈ M for small M, and M = 0
    // gives 0.
    float mstar        = (float) Math.log( m * 0.0228f + 1.0f ) * 43.85965f;
    float ucsA         = mstar * (float) Math.cos( hueRadians );
    float ucsB         = mstar * (float) Math.sin( hueRadians );
    // J* = 1.7J / (0.007J + 1). For J = 100 that is 170 / 1.7 = 100; for J = 50 it is 85 / 1.35 ≈
    // 62.96.
    float jstar        = 1.7f * lightness / (0.007f * lightness + 1.0f);

    return new Cam16( atanDegrees, C, lightness, jstar, ucsA, ucsB );
  }

  /**
   * Builds an instance without running the color model. The hue argument is multiplied by π/180
   * for the UCS terms and stored as given in hue; toInt likewise multiplies hue by π/180.
   */
  public static Cam16 fromJch( float lightness, float chroma, float hueRadians )
  {
    ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
    double jRatio   = lightness / 100.0;
    Math.sqrt( jRatio );
    float awPlus4   = viewingConditions.aw + 4.0f;
    // M, M*, the UCS components and J* use the same formulas as fromInt, so both factories fill
    // the fields on the same scale.
    float m         = viewingConditions.flRoot * chroma;
    Math.sqrt( chroma / (float) Math.sqrt( jRatio ) * viewingConditions.c / awPlus4 );
    float mstar     = (float) Math.log( m * 0.0228 + 1.0 ) * 43.85965f;
    double hRad     = 3.1415927f * hueRadians / 180.0f;
    float a         = mstar * (float) Math.cos( hRad );
    float b         = mstar * (float) Math.sin( hRad );

    return new Cam16( hueRadians , chroma, lightness, 1.7f * lightness / (0.007f * lightness + 1.0f), a, b );

  }

  /**
   * Inverse model. It rebuilds the compressed cone responses from J, C and hue, expands them,
   * undoes the illuminant discount and converts XYZ to an int.
   */
  public final int toInt( ViewingConditions viewingConditions )
  {
    float alpha;
    // The guard keeps J = 0 from dividing by sqrt(0); either zero gives alpha = 0, which means an
    // achromatic result.
    if( chroma == 0.0 || lightness == 0.0 )
    {
      alpha = 0.0f;
    }
    else
    {
      alpha = chroma / (float) Math.sqrt( lightness / 100.0 );
    }

    // Inverts alpha = k·t^0.9 from fromInt, giving t = (alpha / k)^(1/0.9), where k is the same
    // factor built from n.
    float t = (float) Math.pow( alpha / Math.pow( 1.64 - Math.pow( 0.29, viewingConditions.n ), 0.73 ),
                           1.0 / 0.9 );
    float hRad         = hue * (float) Math.PI / 180.0f;

    float eHue         = 0.25f * (float) (Math.cos( hRad + 2.0 ) + 3.8);
    float p1           = eHue * (50000.0f / 13.0f) * viewingConditions.nc * viewingConditions.ncb;
    // Recovers the achromatic response from J by inverting the lightness power law; dividing by
    // nbb then gives p5.
    float p2           = viewingConditions.aw *
                         (float) Math.pow( lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z );
    float p5           = p2 / viewingConditions.nbb;

    float h            = (float) Math.sin( hRad );
    float hCos         = (float) Math.cos( hRad );

    // gamma is the opponent magnitude that solves the forward equations for a and b given p5, t
    // and the hue; a and b are gamma times cos and sin of the hue.
    float gamma        = 23f * (p5 + 0.305f) * t / (23f * p1 + 11f * t * hCos + 108f * t * h);

    float a            = gamma * hCos;
    float b            = gamma * h;
    // These three lines invert the forward mixing that produced a, b and p2 from rA, gA and bA.
    float rA           = (460f * p5 + 451f * a + 288f * b) / 1403f;
    float gA           = (460f * p5 - 891f * a - 261f * b) / 1403f;
    float bA           = (460f * p5 - 220f * a - 6300f * b) / 1403f;

    // This inverts 400x / (x + 27.13). For example, |rA| = 200 gives 27.13, which matches the
    // forward example. When |rA| exceeds 400 the ratio turns negative and max clamps it to 0.
    float rCBase = (float) Math.max( 0.0, 27.13 * Math.abs( rA ) / (400.0 - Math.abs( rA )) );
    float rC = (float)Math.signum( rA ) * (100.0f / viewingConditions.fl) * (float) Math.pow( rCBase, 1.0 / 0.42 );
    float gCBase = (float) Math.max( 0.0, (27.13 * Math.abs( gA ) / (400.0 - Math.abs( gA ))) );
    float gC = (float)Math.signum( gA ) * (100.0f / viewingConditions.fl) * (float) Math.pow( gCBase, 1.0 / 0.42 );
    float bCBase = (float) Math.max( 0.0, (27.13 * Math.abs( bA ) / (400.0 - Math.abs( bA ))) );
    float bC = (float)Math.signum( bA ) * (100.0f / viewingConditions.fl) * (float) Math.pow( bCBase, 1.0 / 0.42 );
    // Dividing by rgbD undoes the illuminant discount that fromInt applied by multiplying.
    float rF = rC / viewingConditions.rgbD[0];
    float gF = gC / viewingConditions.rgbD[1];
    float bF = bC / viewingConditions.rgbD[2];

    float x            = rF  * ColorTransforms.CAM16RGB_TO_XYZ[0][0] + gF * ColorTransforms.CAM16RGB_TO_XYZ[0][1] + bF * ColorTransforms.CAM16RGB_TO_XYZ[0][2];
    float y            = rF  * ColorTransforms.CAM16RGB_TO_XYZ[1][0] + gF * ColorTransforms.CAM16RGB_TO_XYZ[1][1] + bF * ColorTransforms.CAM16RGB_TO_XYZ[1][2];
    float z            = rF  * ColorTransforms.CAM16RGB_TO_XYZ[2][0] + gF * ColorTransforms.CAM16RGB_TO_XYZ[2][1] + bF * ColorTransforms.CAM16RGB_TO_XYZ[2][2];

    return ColorConversion.xyzToColor(x, y, z);

  }

}
