/*
 * Builds a fixed set of Jetpack Compose colors once, in the static initializer, by passing packed
 * ARGB literals to ColorKt.Color, and keeps each result in a private static final long. Public
 * static getters return those stored values unchanged. The static block runs during class
 * initialization, and any getter call triggers that first. The JVM also runs class initialization
 * only once and publishes it to every thread, so getters never observe an unassigned field.
 * Several fields are built from identical literals yet remain separate fields, so editing one
 * literal leaves the others unchanged.
 */
package app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Abstract, with only static members, so it is never instantiated and acts purely as a namespace
 * for the constants and their getters. A subclass would gain nothing, because static methods are
 * not overridden. The final modifier on each getter also stops a subclass from hiding it with a
 * static method of the same signature.
 */
public abstract class ColorPalette
{
    /**
     * Each field holds the long returned by ColorKt.Color, which is Compose's packed Color value
     * class as Java sees it, not the ARGB literal passed in. For an sRGB color the literal's 32
     * bits are moved into the upper half of the stored long. Comparing a field against a raw
     * literal such as 4281086535L therefore does not test for that color. Being final, each field
     * must be assigned exactly once in the static block, and a field added here needs a matching
     * assignment there or the class will not compile.
     */
    private static final long color1;
    private static final long color2;
    private static final long color3;
    private static final long color4;
    private static final long color5;
    private static final long color6;
    private static final long color7;
    private static final long color8;
    private static final long color9;
    private static final long color10;
    private static final long color11;
    private static final long color12;
    private static final long color13;
    private static final long color14;
    private static final long color15;
    private static final long color16;
    private static final long color17;
    private static final long color18;
    private static final long color19;
    private static final long color20;
    private static final long color21;
    private static final long color22;
    private static final long color23;
    private static final long color24;
    private static final long color25;
    private static final long color26;
    private static final long color27;
    private static final long color28;
    private static final long color29;
    private static final long color30;
    private static final long color31;
    private static final long color32;
    private static final long color33;
    private static final long color34;
    private static final long color35;
    private static final long color36;
    private static final long color37;
    private static final long color38;
    private static final long color39;
    private static final long color40;
    private static final long color41;
    private static final long color42;
    private static final long color43;
    private static final long color44;
    private static final long color45;
    private static final long color46;
    private static final long color47;
    private static final long color48;
    private static final long color49;
    private static final long color50;
    private static final long color51;
    private static final long color52;
    private static final long color53;
    private static final long color54;
    private static final long color55;
    private static final long color56;
    private static final long color57;
    private static final long color58;
    private static final long color59;
    private static final long color60;
    private static final long color61;
    private static final long color62;
    private static final long color63;
    private static final long color64;
    private static final long color65;
    private static final long color66;
    private static final long color67;
    private static final long color68;
    private static final long color69;
    private static final long color70;
    private static final long color71;
    private static final long color72;
    private static final long color73;
    private static final long color74;
    private static final long color75;
    private static final long color76;
    private static final long color77;
    private static final long color78;
    private static final long color79;
    private static final long color80;
    private static final long color81;
    private static final long color82;
    private static final long color83;
    private static final long color84;
    private static final long color85;
    private static final long color86;
    private static final long color87;
    private static final long color88;
    private static final long color89;
    private static final long color90;
    private static final long color91;
    private static final long color92;
    private static final long color93;
    private static final long color94;
    private static final long color95;
    private static final long color96;
    private static final long color97;
    private static final long color98;
    private static final long color99;
    private static final long color100;
    private static final long color101;
    private static final long color102;
    private static final long color103;
    private static final long color104;
    private static final long color105;
    private static final long color106;
    private static final long color107;
    private static final long color108;
    private static final long color109;
    private static final long color110;
    private static final long color111;
    private static final long color112;
    private static final long color113;
    private static final long color114;
    private static final long color115;
    private static final long color116;
    private static final long color117;
    private static final long color118;
    private static final long color119;
    private static final long color120;
    private static final long color121;
    private static final long color122;
    private static final long color123;
    private static final long color124;
    private static final long color125;
    private static final long color126;
    private static final long color127;
    private static final long color128;
    private static final long color129;
    private static final long color130;
    private static final long color131;
    private static final long color132;
    private static final long color133;
    private static final long color134;
    private static final long color135;
    private static final long color136;
    private static final long color137;
    private static final long color138;
    private static final long color139;
    private static final long color140;
    private static final long color141;
    private static final long color142;
    private static final long color143;
    private static final long color144;
    private static final long color145;
    private static final long color146;
    private static final long color147;
    private static final long color148;
    private static final long color149;
    private static final long color150;
    private static final long color151;
    private static final long color152;
    private static final long color153;
    private static final long color154;
    private static final long color155;
    private static final long color156;
    private static final long color157;
    private static final long color158;
    private static final long color159;
    private static final long color160;
    private static final long color161;
    private static final long color162;
    private static final long color163;
    private static final long color164;
    private static final long color165;
    private static final long color166;
    private static final long color167;
    private static final long color168;
    private static final long color169;
    private static final long color170;
    private static final long color171;
    private static final long color172;
    private static final long color173;
    private static final long color174;
    private static final long color175;
    private static final long color176;
    private static final long color177;
    private static final long color178;
    private static final long color179;
    private static final long color180;
    private static final long color181;
    private static final long color182;
    private static final long color183;
    private static final long color184;
    private static final long color185;
    private static final long color186;
    private static final long color187;
    private static final long color188;
    private static final long color189;
    private static final long color190;
    private static final long color191;
    private static final long color192;
    private static final long color193;
    private static final long color194;
    private static final long color195;
    private static final long color196;
    private static final long color197;
    private static final long color198;
    private static final long color199;
    private static final long color200;
    private static final long color201;
    private static final long color202;
    private static final long color203;
    private static final long color204;
    private static final long color205;
    private static final long color206;
    private static final long color207;
    private static final long color208;
    private static final long color209;
    private static final long color210;
    private static final long color211;
    private static final long color212;
    private static final long color213;
    private static final long color214;
    private static final long color215;
    private static final long color216;
    private static final long color217;
    private static final long color218;
    private static final long color219;
    private static final long color220;
    private static final long color221;
    private static final long color222;
    private static final long color223;
    private static final long color224;
    private static final long color225;
    private static final long color226;
    private static final long color227;
    private static final long color228;
    private static final long color229;
    private static final long color230;
    private static final long color231;
    private static final long color232;
    private static final long color233;
    private static final long color234;
    private static final long color235;
    private static final long color236;
    private static final long color237;
    private static final long color238;
    private static final long color239;
    private static final long color240;
    private static final long color241;
    private static final long color242;
    private static final long color243;
    private static final long color244;
    private static final long color245;
    private static final long color246;
    private static final long color247;
    private static final long color248;
    private static final long color249;
    private static final long color250;
    private static final long color251;
    private static final long color252;
    private static final long color253;
    private static final long color254;
    private static final long color255;
    private static final long color256;
    private static final long color257;
    private static final long color258;
    private static final long color259;
    private static final long color260;
    private static final long color261;
    private static final long color262;
    private static final long color263;
    private static final long color264;
    private static final long color265;
    private static final long color266;
    private static final long color267;
    private static final long color268;
    
    /**
     * Returns the stored packed value with no lookup or computation. Repeated calls yield the same
     * long, because the field is final and was fixed during class initialization. The remaining
     * getters follow the same pattern, each reading the field that carries its own number.
     */
    public static final long getColor1() {
        return ColorPalette.color1;
    }
    
    /**
     * Returns a value equal to getColor126, since color2 and color126 are both built from
     * 4281086535L. They are still separate fields, so changing either literal in the static block
     * splits them apart.
     */
    public static final long getColor2() {
        return ColorPalette.color2;
    }
    
    public static final long getColor3() {
        return ColorPalette.color3;
    }
    
    public static final long getColor4() {
        return ColorPalette.color4;
    }
    
    public static final long getColor5() {
        return ColorPalette.color5;
    }
    
    public static final long getColor6() {
        return ColorPalette.color6;
    }
    
    public static final long getColor7() {
        return ColorPalette.color7;
    }
    
    public static final long getColor8() {
        return ColorPalette.color8;
    }
    
    public static final long getColor9() {
        return ColorPalette.color9;
    }
    
    /**
     * Gives the same long as getColor94 and getColor186, because color11, color94 and color186 all
     * start from 4286743170L. Code that compares these getters with == currently gets true, and
     * that would change if any one literal were edited.
     */
    public static final long getColor11() {
        return ColorPalette.color11;
    }
    
    public static final long getColor12() {
        return ColorPalette.color12;
    }
    
    public static final long getColor13() {
        return ColorPalette.color13;
    }
    
    public static final long getColor14() {
        return ColorPalette.color14;
    }
    
    /**
     * Equal in value to getColor109, because color15 and color109 share the literal 4292532954L.
     * They are independent fields.
     */
    public static final long getColor15() {
        return ColorPalette.color15;
    }
    
    /**
     * Returns the same value as getColor69, because color16 and color69 are both built from
     * 4293718257L.
     */
    public static final long getColor16() {
        return ColorPalette.color16;
    }
    
    /**
     * Matches getColor189 in value, because color18 and color189 share 4286873728L. Each getter
     * still reads only its own field.
     */
    public static final long getColor18() {
        return ColorPalette.color18;
    }
    
    public static final long getColor20() {
        return ColorPalette.color20;
    }
    
    public static final long getColor21() {
        return ColorPalette.color21;
    }
    
    public static final long getColor22() {
        return ColorPalette.color22;
    }
    
    public static final long getColor23() {
        return ColorPalette.color23;
    }
    
    public static final long getColor24() {
        return ColorPalette.color24;
    }
    
    public static final long getColor25() {
        return ColorPalette.color25;
    }
    
    public static final long getColor26() {
        return ColorPalette.color26;
    }
    
    public static final long getColor27() {
        return ColorPalette.color27;
    }
    
    public static final long getColor33() {
        return ColorPalette.color33;
    }
    
    /**
     * Equal to getColor129, because color34 and color129 are both created from 4280587905L.
     */
    public static final long getColor34() {
        return ColorPalette.color34;
    }
    
    /**
     * Returns the same long as getColor40, because color35 and color40 are both built from
     * 4281187723L. Editing one assignment in the static block does not carry over to the other.
     */
    public static final long getColor35() {
        return ColorPalette.color35;
    }
    
    /**
     * Same value as getColor47, because color36 and color47 both come from 4293675851L.
     */
    public static final long getColor36() {
        return ColorPalette.color36;
    }
    
    public static final long getColor37() {
        return ColorPalette.color37;
    }
    
    public static final long getColor38() {
        return ColorPalette.color38;
    }
    
    public static final long getColor39() {
        return ColorPalette.color39;
    }
    
    public static final long getColor40() {
        return ColorPalette.color40;
    }
    
    /**
     * Equal to getColor159, because color41 and color159 are both built from 2147483648L.
     */
    public static final long getColor41() {
        return ColorPalette.color41;
    }
    
    /**
     * Equal to getColor160, because color42 and color160 share the int literal 637534208 and both
     * go through the Color(int) overload.
     */
    public static final long getColor42() {
        return ColorPalette.color42;
    }
    
    public static final long getColor44() {
        return ColorPalette.color44;
    }
    
    public static final long getColor45() {
        return ColorPalette.color45;
    }
    
    public static final long getColor46() {
        return ColorPalette.color46;
    }
    
    public static final long getColor47() {
        return ColorPalette.color47;
    }
    
    public static final long getColor48() {
        return ColorPalette.color48;
    }
    
    public static final long getColor49() {
        return ColorPalette.color49;
    }
    
    public static final long getColor50() {
        return ColorPalette.color50;
    }
    
    public static final long getColor51() {
        return ColorPalette.color51;
    }
    
    public static final long getColor52() {
        return ColorPalette.color52;
    }
    
    public static final long getColor53() {
        return ColorPalette.color53;
    }
    
    public static final long getColor55() {
        return ColorPalette.color55;
    }
    
    public static final long getColor56() {
        return ColorPalette.color56;
    }
    
    public static final long getColor57() {
        return ColorPalette.color57;
    }
    
    public static final long getColor58() {
        return ColorPalette.color58;
    }
    
    public static final long getColor59() {
        return ColorPalette.color59;
    }
    
    public static final long getColor61() {
        return ColorPalette.color61;
    }
    
    public static final long getColor62() {
        return ColorPalette.color62;
    }
    
    public static final long getColor63() {
        return ColorPalette.color63;
    }
    
    public static final long getColor64() {
        return ColorPalette.color64;
    }
    
    public static final long getColor65() {
        return ColorPalette.color65;
    }
    
    public static final long getColor66() {
        return ColorPalette.color66;
    }
    
    /**
     * color67 is built from 4290516022L, the same literal used for color193, so the two fields
     * hold equal longs.
     */
    public static final long getColor67() {
        return ColorPalette.color67;
    }
    
    public static final long getColor69() {
        return ColorPalette.color69;
    }
    
    /**
     * Returns the same value as getColor239, because color70 and color239 are both created from
     * 4294375158L.
     */
    public static final long getColor70() {
        return ColorPalette.color70;
    }
    
    public static final long getColor71() {
        return ColorPalette.color71;
    }
    
    public static final long getColor72() {
        return ColorPalette.color72;
    }
    
    public static final long getColor73() {
        return ColorPalette.color73;
    }
    
    public static final long getColor74() {
        return ColorPalette.color74;
    }
    
    public static final long getColor75() {
        return ColorPalette.color75;
    }
    
    public static final long getColor76() {
        return ColorPalette.color76;
    }
    
    /**
     * Equal to getColor81, because color79 and color81 both come from 4294948864L. They remain two
     * fields, each with its own assignment.
     */
    public static final long getColor79() {
        return ColorPalette.color79;
    }
    
    /**
     * color80 shares the literal 4294016377L with color190 and color194, so this getter and
     * getColor190 return equal longs.
     */
    public static final long getColor80() {
        return ColorPalette.color80;
    }
    
    public static final long getColor81() {
        return ColorPalette.color81;
    }
    
    public static final long getColor82() {
        return ColorPalette.color82;
    }
    
    public static final long getColor83() {
        return ColorPalette.color83;
    }
    
    public static final long getColor84() {
        return ColorPalette.color84;
    }
    
    public static final long getColor85() {
        return ColorPalette.color85;
    }
    
    public static final long getColor86() {
        return ColorPalette.color86;
    }
    
    public static final long getColor87() {
        return ColorPalette.color87;
    }
    
    public static final long getColor89() {
        return ColorPalette.color89;
    }
    
    public static final long getColor90() {
        return ColorPalette.color90;
    }
    
    public static final long getColor91() {
        return ColorPalette.color91;
    }
    
    public static final long getColor93() {
        return ColorPalette.color93;
    }
    
    public static final long getColor94() {
        return ColorPalette.color94;
    }
    
    public static final long getColor95() {
        return ColorPalette.color95;
    }
    
    /**
     * getColor96, getColor106 and getColor151 all return equal values, because their fields are
     * each built from 4291810530L.
     */
    public static final long getColor96() {
        return ColorPalette.color96;
    }
    
    public static final long getColor97() {
        return ColorPalette.color97;
    }
    
    public static final long getColor98() {
        return ColorPalette.color98;
    }
    
    public static final long getColor99() {
        return ColorPalette.color99;
    }
    
    public static final long getColor100() {
        return ColorPalette.color100;
    }
    
    public static final long getColor101() {
        return ColorPalette.color101;
    }
    
    public static final long getColor102() {
        return ColorPalette.color102;
    }
    
    public static final long getColor105() {
        return ColorPalette.color105;
    }
    
    public static final long getColor106() {
        return ColorPalette.color106;
    }
    
    public static final long getColor107() {
        return ColorPalette.color107;
    }
    
    public static final long getColor108() {
        return ColorPalette.color108;
    }
    
    public static final long getColor109() {
        return ColorPalette.color109;
    }
    
    public static final long getColor110() {
        return ColorPalette.color110;
    }
    
    public static final long getColor111() {
        return ColorPalette.color111;
    }
    
    public static final long getColor112() {
        return ColorPalette.color112;
    }
    
    public static final long getColor113() {
        return ColorPalette.color113;
    }
    
    public static final long getColor114() {
        return ColorPalette.color114;
    }
    
    public static final long getColor115() {
        return ColorPalette.color115;
    }
    
    public static final long getColor116() {
        return ColorPalette.color116;
    }
    
    public static final long getColor117() {
        return ColorPalette.color117;
    }
    
    public static final long getColor119() {
        return ColorPalette.color119;
    }
    
    /**
     * Same value as getColor169, because color120 and color169 both come from 4284703846L.
     */
    public static final long getColor120() {
        return ColorPalette.color120;
    }
    
    public static final long getColor121() {
        return ColorPalette.color121;
    }
    
    public static final long getColor122() {
        return ColorPalette.color122;
    }
    
    public static final long getColor123() {
        return ColorPalette.color123;
    }
    
    public static final long getColor125() {
        return ColorPalette.color125;
    }
    
    public static final long getColor126() {
        return ColorPalette.color126;
    }
    
    /**
     * Equal to getColor168 and getColor188, because color127, color168 and color188 are all built
     * from 4281547345L.
     */
    public static final long getColor127() {
        return ColorPalette.color127;
    }
    
    public static final long getColor128() {
        return ColorPalette.color128;
    }
    
    public static final long getColor129() {
        return ColorPalette.color129;
    }
    
    public static final long getColor130() {
        return ColorPalette.color130;
    }
    
    public static final long getColor131() {
        return ColorPalette.color131;
    }
    
    public static final long getColor132() {
        return ColorPalette.color132;
    }
    
    public static final long getColor133() {
        return ColorPalette.color133;
    }
    
    public static final long getColor134() {
        return ColorPalette.color134;
    }
    
    public static final long getColor135() {
        return ColorPalette.color135;
    }
    
    public static final long getColor136() {
        return ColorPalette.color136;
    }
    
    public static final long getColor137() {
        return ColorPalette.color137;
    }
    
    public static final long getColor138() {
        return ColorPalette.color138;
    }
    
    public static final long getColor139() {
        return ColorPalette.color139;
    }
    
    public static final long getColor140() {
        return ColorPalette.color140;
    }
    
    public static final long getColor141() {
        return ColorPalette.color141;
    }
    
    public static final long getColor144() {
        return ColorPalette.color144;
    }
    
    public static final long getColor145() {
        return ColorPalette.color145;
    }
    
    public static final long getColor146() {
        return ColorPalette.color146;
    }
    
    public static final long getColor147() {
        return ColorPalette.color147;
    }
    
    /**
     * color148 and color155 are both built from 4291228101L, so they hold equal longs even though
     * they are separate fields.
     */
    public static final long getColor148() {
        return ColorPalette.color148;
    }
    
    /**
     * Same value as getColor196, because color149, color154 and color196 are all created from
     * 4282360246L.
     */
    public static final long getColor149() {
        return ColorPalette.color149;
    }
    
    public static final long getColor150() {
        return ColorPalette.color150;
    }
    
    public static final long getColor151() {
        return ColorPalette.color151;
    }
    
    public static final long getColor152() {
        return ColorPalette.color152;
    }
    
    public static final long getColor156() {
        return ColorPalette.color156;
    }
    
    public static final long getColor158() {
        return ColorPalette.color158;
    }
    
    public static final long getColor159() {
        return ColorPalette.color159;
    }
    
    public static final long getColor160() {
        return ColorPalette.color160;
    }
    
    public static final long getColor161() {
        return ColorPalette.color161;
    }
    
    public static final long getColor162() {
        return ColorPalette.color162;
    }
    
    public static final long getColor163() {
        return ColorPalette.color163;
    }
    
    public static final long getColor164() {
        return ColorPalette.color164;
    }
    
    public static final long getColor166() {
        return ColorPalette.color166;
    }
    
    public static final long getColor167() {
        return ColorPalette.color167;
    }
    
    public static final long getColor168() {
        return ColorPalette.color168;
    }
    
    public static final long getColor169() {
        return ColorPalette.color169;
    }
    
    public static final long getColor170() {
        return ColorPalette.color170;
    }
    
    public static final long getColor171() {
        return ColorPalette.color171;
    }
    
    public static final long getColor172() {
        return ColorPalette.color172;
    }
    
    public static final long getColor177() {
        return ColorPalette.color177;
    }
    
    public static final long getColor178() {
        return ColorPalette.color178;
    }
    
    public static final long getColor179() {
        return ColorPalette.color179;
    }
    
    public static final long getColor180() {
        return ColorPalette.color180;
    }
    
    public static final long getColor181() {
        return ColorPalette.color181;
    }
    
    public static final long getColor182() {
        return ColorPalette.color182;
    }
    
    public static final long getColor183() {
        return ColorPalette.color183;
    }
    
    public static final long getColor184() {
        return ColorPalette.color184;
    }
    
    /**
     * Equal to getColor195, because color185 and color195 share the literal 4280636266L.
     */
    public static final long getColor185() {
        return ColorPalette.color185;
    }
    
    public static final long getColor186() {
        return ColorPalette.color186;
    }
    
    public static final long getColor187() {
        return ColorPalette.color187;
    }
    
    public static final long getColor188() {
        return ColorPalette.color188;
    }
    
    public static final long getColor189() {
        return ColorPalette.color189;
    }
    
    public static final long getColor190() {
        return ColorPalette.color190;
    }
    
    public static final long getColor191() {
        return ColorPalette.color191;
    }
    
    public static final long getColor192() {
        return ColorPalette.color192;
    }
    
    public static final long getColor195() {
        return ColorPalette.color195;
    }
    
    public static final long getColor196() {
        return ColorPalette.color196;
    }
    
    public static final long getColor197() {
        return ColorPalette.color197;
    }
    
    public static final long getColor198() {
        return ColorPalette.color198;
    }
    
    /**
     * Returns the same long as getColor217, because color199, color217 and color267 are all built
     * from 4278648861L.
     */
    public static final long getColor199() {
        return ColorPalette.color199;
    }
    
    public static final long getColor200() {
        return ColorPalette.color200;
    }
    
    public static final long getColor203() {
        return ColorPalette.color203;
    }
    
    public static final long getColor205() {
        return ColorPalette.color205;
    }
    
    public static final long getColor207() {
        return ColorPalette.color207;
    }
    
    public static final long getColor208() {
        return ColorPalette.color208;
    }
    
    /**
     * Equal to getColor222, because color209 and color222 are both created from 4292993505L.
     */
    public static final long getColor209() {
        return ColorPalette.color209;
    }
    
    /**
     * Same value as getColor221, because color210 and color221 share 4290624957L.
     */
    public static final long getColor210() {
        return ColorPalette.color210;
    }
    
    public static final long getColor211() {
        return ColorPalette.color211;
    }
    
    public static final long getColor212() {
        return ColorPalette.color212;
    }
    
    public static final long getColor213() {
        return ColorPalette.color213;
    }
    
    public static final long getColor214() {
        return ColorPalette.color214;
    }
    
    public static final long getColor215() {
        return ColorPalette.color215;
    }
    
    public static final long getColor216() {
        return ColorPalette.color216;
    }
    
    public static final long getColor217() {
        return ColorPalette.color217;
    }
    
    public static final long getColor218() {
        return ColorPalette.color218;
    }
    
    public static final long getColor219() {
        return ColorPalette.color219;
    }
    
    public static final long getColor220() {
        return ColorPalette.color220;
    }
    
    public static final long getColor221() {
        return ColorPalette.color221;
    }
    
    public static final long getColor222() {
        return ColorPalette.color222;
    }
    
    /**
     * color228 is built from 4284900966L, the same literal as color252, so both fields hold the
     * same long.
     */
    public static final long getColor228() {
        return ColorPalette.color228;
    }
    
    public static final long getColor229() {
        return ColorPalette.color229;
    }
    
    public static final long getColor230() {
        return ColorPalette.color230;
    }
    
    public static final long getColor231() {
        return ColorPalette.color231;
    }
    
    public static final long getColor232() {
        return ColorPalette.color232;
    }
    
    public static final long getColor233() {
        return ColorPalette.color233;
    }
    
    public static final long getColor234() {
        return ColorPalette.color234;
    }
    
    public static final long getColor235() {
        return ColorPalette.color235;
    }
    
    public static final long getColor236() {
        return ColorPalette.color236;
    }
    
    public static final long getColor238() {
        return ColorPalette.color238;
    }
    
    public static final long getColor239() {
        return ColorPalette.color239;
    }
    
    public static final long getColor240() {
        return ColorPalette.color240;
    }
    
    public static final long getColor241() {
        return ColorPalette.color241;
    }
    
    /**
     * color244 shares 4294922496L with color254, so the two fields are equal in value.
     */
    public static final long getColor244() {
        return ColorPalette.color244;
    }
    
    public static final long getColor247() {
        return ColorPalette.color247;
    }
    
    public static final long getColor248() {
        return ColorPalette.color248;
    }
    
    public static final long getColor250() {
        return ColorPalette.color250;
    }
    
    public static final long getColor256() {
        return ColorPalette.color256;
    }
    
    public static final long getColor257() {
        return ColorPalette.color257;
    }
    
    public static final long getColor258() {
        return ColorPalette.color258;
    }
    
    public static final long getColor259() {
        return ColorPalette.color259;
    }
    
    public static final long getColor260() {
        return ColorPalette.color260;
    }
    
    public static final long getColor261() {
        return ColorPalette.color261;
    }
    
    public static final long getColor262() {
        return ColorPalette.color262;
    }
    
    public static final long getColor263() {
        return ColorPalette.color263;
    }
    
    public static final long getColor264() {
        return ColorPalette.color264;
    }
    
    public static final long getColor266() {
        return ColorPalette.color266;
    }
    
    /**
     * Like every other getter, this only reads a static field, so once class initialization has
     * finished it cannot fail and always returns the same value.
     */
    public static final long getColor268() {
        return ColorPalette.color268;
    }
    
    static {
        // Each assignment reads only a literal, never another field, so the order of the lines
        // does not change any result. A literal that fits in an int, such as 7976, resolves to the
        // Color(int) overload. For any value from 0 to 2147483647 that overload packs the same
        // bits that Color(long) would, so adding or dropping an L suffix on such a literal leaves
        // the stored long unchanged.
        color1 = ColorKt.Color(7976);
        // Literals of 2147483648 or more must carry the L suffix, because they exceed
        // Integer.MAX_VALUE (2147483647). They resolve to Color(long), which takes only the low 32
        // bits of its argument as the ARGB value.
        color2 = ColorKt.Color(4281086535L);
        color3 = ColorKt.Color(4294046197L);
        color4 = ColorKt.Color(4281548448L);
        color5 = ColorKt.Color(4286479484L);
        color6 = ColorKt.Color(4278205736L);
        color7 = ColorKt.Color(4290164665L);
        color8 = ColorKt.Color(4292467161L);
        color9 = ColorKt.Color(4293783021L);
        color10 = ColorKt.Color(4293519849L);
        color11 = ColorKt.Color(4286743170L);
        color12 = ColorKt.Color(3914225523L);
        color13 = ColorKt.Color(2869495816L);
        color14 = ColorKt.Color(2833244127L);
        color15 = ColorKt.Color(4292532954L);
        color16 = ColorKt.Color(4293718257L);
        color17 = ColorKt.Color(4289967808L);
        color18 = ColorKt.Color(4286873728L);
        color19 = ColorKt.Color(4289901234L);
        color20 = ColorKt.Color(4284637794L);
        color21 = ColorKt.Color(4289234604L);
        color22 = ColorKt.Color(4283190348L);
        color23 = ColorKt.Color(4290386458L);
        color24 = ColorKt.Color(4282275496L);
        color25 = ColorKt.Color(4284454902L);
        color26 = ColorKt.Color(4284528328L);
        color27 = ColorKt.Color(4294356391L);
        color28 = ColorKt.Color(4283444268L);
        color29 = ColorKt.Color(2537635904L);
        color30 = ColorKt.Color(2549189120L);
        color31 = ColorKt.Color(4278945683L);
        color32 = ColorKt.Color(4284941409L);
        color33 = ColorKt.Color(4286740409L);
        color34 = ColorKt.Color(4280587905L);
        // Uses 4281187723L, the same literal that color40 receives further down, so color35 and
        // color40 end up equal.
        color35 = ColorKt.Color(4281187723L);
        color36 = ColorKt.Color(4293675851L);
        color37 = ColorKt.Color(4289165014L);
        color38 = ColorKt.Color(4287667131L);
        color39 = ColorKt.Color(4287203721L);
        // Repeats color35's literal. The two stay equal only as long as both lines are kept in
        // step.
        color40 = ColorKt.Color(4281187723L);
        // 2147483648L is Integer.MAX_VALUE plus one, the smallest literal that requires the L
        // suffix. Written without it, this line would not compile.
        color41 = ColorKt.Color(2147483648L);
        // 637534208 is below 2^31, so it stays an int literal and takes the Color(int) path.
        // color160 is built from the same literal.
        color42 = ColorKt.Color(637534208);
        color43 = ColorKt.Color(654311423);
        color44 = ColorKt.Color(436207616);
        color45 = ColorKt.Color(3019898879L);
        color46 = ColorKt.Color(4284339708L);
        // Same literal as color36, 4293675851L, which is why getColor36 and getColor47 agree.
        color47 = ColorKt.Color(4293675851L);
        color48 = ColorKt.Color(4279050002L);
        color49 = ColorKt.Color(4292077779L);
        color50 = ColorKt.Color(4279901210L);
        color51 = ColorKt.Color(4281282862L);
        color52 = ColorKt.Color(4293980652L);
        color53 = ColorKt.Color(4294704631L);
        color54 = ColorKt.Color(4280587851L);
        color55 = ColorKt.Color(4278198539L);
        color56 = ColorKt.Color(4278204697L);
        color57 = ColorKt.Color(4282468673L);
        color58 = ColorKt.Color(4285692273L);
        color59 = ColorKt.Color(4292732379L);
        color60 = ColorKt.Color(4281863424L);
        color61 = ColorKt.Color(4282449922L);
        color62 = ColorKt.Color(4294957782L);
        color63 = ColorKt.Color(4278198054L);
        color64 = ColorKt.Color(4282017135L);
        color65 = ColorKt.Color(4290702070L);
        color66 = ColorKt.Color(4292694092L);
        color67 = ColorKt.Color(4290516022L);
        color68 = ColorKt.Color(4287184703L);
        color69 = ColorKt.Color(4293718257L);
        color70 = ColorKt.Color(4294375158L);
        color71 = ColorKt.Color(3221225471L);
        color72 = ColorKt.Color(4283218884L);
        color73 = ColorKt.Color(4281160337L);
        color74 = ColorKt.Color(2164260863L);
        color75 = ColorKt.Color(4293979886L);
        color76 = ColorKt.Color(4280752721L);
        color77 = ColorKt.Color(4281672560L);
        color78 = ColorKt.Color(4293840262L);
        color79 = ColorKt.Color(4294948864L);
        color80 = ColorKt.Color(4294016377L);
        color81 = ColorKt.Color(4294948864L);
        color82 = ColorKt.Color(2164242432L);
        color83 = ColorKt.Color(4287795858L);
        color84 = ColorKt.Color(4287565609L);
        color85 = ColorKt.Color(4279805351L);
        color86 = ColorKt.Color(4293453285L);
        color87 = ColorKt.Color(4293914607L);
        color88 = ColorKt.Color(4292195839L);
        color89 = ColorKt.Color(4294243572L);
        color90 = ColorKt.Color(4287289470L);
        color91 = ColorKt.Color(4293058013L);
        color92 = ColorKt.Color(4278220287L);
        color93 = ColorKt.Color(4287598479L);
        // Third use of 4286743170L after color11, with color186 below as well. Each of these
        // fields is assigned independently.
        color94 = ColorKt.Color(4286743170L);
        color95 = ColorKt.Color(4280887079L);
        color96 = ColorKt.Color(4291810530L);
        color97 = ColorKt.Color(4288102301L);
        color98 = ColorKt.Color(4292096597L);
        color99 = ColorKt.Color(4292162134L);
        color100 = ColorKt.Color(4290457483L);
        color101 = ColorKt.Color(4294816341L);
        color102 = ColorKt.Color(4284198562L);
        color103 = ColorKt.Color(4289454530L);
        color104 = ColorKt.Color(4283542712L);
        color105 = ColorKt.Color(2163405554L);
        color106 = ColorKt.Color(4291810530L);
        color107 = ColorKt.Color(4293059298L);
        color108 = ColorKt.Color(4287005057L);
        color109 = ColorKt.Color(4292532954L);
        color110 = ColorKt.Color(4280844170L);
        color111 = ColorKt.Color(4281357209L);
        color112 = ColorKt.Color(4290230199L);
        color113 = ColorKt.Color(4292730333L);
        color114 = ColorKt.Color(4288782239L);
        color115 = ColorKt.Color(68631577282L);
        color116 = ColorKt.Color(4293189856L);
        color117 = ColorKt.Color(4279900184L);
        color118 = ColorKt.Color(4284267983L);
        color119 = ColorKt.Color(4285164141L);
        color120 = ColorKt.Color(4284703846L);
        color121 = ColorKt.Color(4278190080L);
        color122 = ColorKt.Color(4279505940L);
        color123 = ColorKt.Color(4286348155L);
        color124 = ColorKt.Color(4281545523L);
        color125 = ColorKt.Color(4278913803L);
        // Same literal as color2, so color2 and color126 hold equal packed values.
        color126 = ColorKt.Color(4281086535L);
        color127 = ColorKt.Color(4281547345L);
        color128 = ColorKt.Color(4282795590L);
        color129 = ColorKt.Color(4280587905L);
        color130 = ColorKt.Color(4289518050L);
        color131 = ColorKt.Color(4282541251L);
        color132 = ColorKt.Color(4292927712L);
        color133 = ColorKt.Color(2162221280L);
        // 1308622847 fits in an int, so no L suffix is needed. It goes through Color(int) and
        // produces the same packed long that the long overload would give.
        color134 = ColorKt.Color(1308622847);
        color135 = ColorKt.Color(4286473723L);
        color136 = ColorKt.Color(4294675601L);
        color137 = ColorKt.Color(4279370754L);
        color138 = ColorKt.Color(4293520107L);
        color139 = ColorKt.Color(4294966524L);
        color140 = ColorKt.Color(4281546303L);
        color141 = ColorKt.Color(4293682019L);
        color142 = ColorKt.Color(4292749866L);
        color143 = ColorKt.Color(4283756169L);
        color144 = ColorKt.Color(4281248654L);
        color145 = ColorKt.Color(4280035148L);
        color146 = ColorKt.Color(4281873312L);
        color147 = ColorKt.Color(4281549471L);
        color148 = ColorKt.Color(4291228101L);
        color149 = ColorKt.Color(4282360246L);
        color150 = ColorKt.Color(4292031321L);
        color151 = ColorKt.Color(4291810530L);
        color152 = ColorKt.Color(1090519039);
        color153 = ColorKt.Color(4283187545L);
        color154 = ColorKt.Color(4282360246L);
        color155 = ColorKt.Color(4291228101L);
        color156 = ColorKt.Color(439104071);
        color157 = ColorKt.Color(4294967231L);
        color158 = ColorKt.Color(4279242768L);
        // Repeats color41's 2147483648L, so color41 and color159 compare equal.
        color159 = ColorKt.Color(2147483648L);
        // Repeats color42's int literal 637534208, so color42 and color160 compare equal.
        color160 = ColorKt.Color(637534208);
        color161 = ColorKt.Color(3858759680L);
        color162 = ColorKt.Color(4294111215L);
        color163 = ColorKt.Color(4283094157L);
        color164 = ColorKt.Color(4294440951L);
        color165 = ColorKt.Color(4288232192L);
        color166 = ColorKt.Color(4287905439L);
        color167 = ColorKt.Color(4291900249L);
        color168 = ColorKt.Color(4281547345L);
        color169 = ColorKt.Color(4284703846L);
        color170 = ColorKt.Color(4294045936L);
        color171 = ColorKt.Color(4286805946L);
        color172 = ColorKt.Color(4289033941L);
        color173 = ColorKt.Color(452977920);
        color174 = ColorKt.Color(449852250);
        color175 = ColorKt.Color(218109439);
        color176 = ColorKt.Color(4294960418L);
        color177 = ColorKt.Color(2987529244L);
        color178 = ColorKt.Color(4285517719L);
        color179 = ColorKt.Color(4280790624L);
        color180 = ColorKt.Color(4279921514L);
        color181 = ColorKt.Color(4293323500L);
        color182 = ColorKt.Color(4292599776L);
        color183 = ColorKt.Color(4292537571L);
        color184 = ColorKt.Color(4290961120L);
        color185 = ColorKt.Color(4280636266L);
        // Third field built from 4286743170L, matching color11 and color94.
        color186 = ColorKt.Color(4286743170L);
        color187 = ColorKt.Color(4293781479L);
        color188 = ColorKt.Color(4281547345L);
        color189 = ColorKt.Color(4286873728L);
        color190 = ColorKt.Color(4294016377L);
        color191 = ColorKt.Color(3207805521L);
        color192 = ColorKt.Color(3220633334L);
        color193 = ColorKt.Color(4290516022L);
        color194 = ColorKt.Color(4294016377L);
        color195 = ColorKt.Color(4280636266L);
        color196 = ColorKt.Color(4282360246L);
        color197 = ColorKt.Color(4293190884L);
        color198 = ColorKt.Color(4278255873L);
        color199 = ColorKt.Color(4278648861L);
        color200 = ColorKt.Color(4294929773L);
        color201 = ColorKt.Color(2582225646L);
        color202 = ColorKt.Color(2159931042L);
        color203 = ColorKt.Color(4294177781L);
        // 872415231 fits in an int and reappears in color206 two lines below, so color204 and
        // color206 hold the same long.
        color204 = ColorKt.Color(872415231);
        color205 = ColorKt.Color(4294045170L);
        color206 = ColorKt.Color(872415231);
        color207 = ColorKt.Color(4293783026L);
        color208 = ColorKt.Color(349624268);
        color209 = ColorKt.Color(4292993505L);
        color210 = ColorKt.Color(4290624957L);
        color211 = ColorKt.Color(4293648750L);
        color212 = ColorKt.Color(4285717460L);
        color213 = ColorKt.Color(4285365158L);
        color214 = ColorKt.Color(4291085508L);
        color215 = ColorKt.Color(4282403176L);
        color216 = ColorKt.Color(4281074988L);
        // Second use of 4278648861L after color199, with a third in color267 at the end of the
        // block.
        color217 = ColorKt.Color(4278648861L);
        color218 = ColorKt.Color(4294089034L);
        color219 = ColorKt.Color(227884960);
        color220 = ColorKt.Color(313547155);
        color221 = ColorKt.Color(4290624957L);
        color222 = ColorKt.Color(4292993505L);
        color223 = ColorKt.Color(4284954734L);
        color224 = ColorKt.Color(4283114577L);
        color225 = ColorKt.Color(4282982688L);
        color226 = ColorKt.Color(4281012275L);
        color227 = ColorKt.Color(4281274377L);
        color228 = ColorKt.Color(4284900966L);
        color229 = ColorKt.Color(4294309365L);
        color230 = ColorKt.Color(4288732846L);
        color231 = ColorKt.Color(4294953857L);
        color232 = ColorKt.Color(4293694094L);
        color233 = ColorKt.Color(4281343296L);
        color234 = ColorKt.Color(4279698215L);
        color235 = ColorKt.Color(4289680575L);
        color236 = ColorKt.Color(4282255679L);
        color237 = ColorKt.Color(1097423893274L);
        color238 = ColorKt.Color(4281206325L);
        color239 = ColorKt.Color(4294375158L);
        color240 = ColorKt.Color(4294967295L);
        color241 = ColorKt.Color(4293322470L);
        color242 = ColorKt.Color(4287971232L);
        color243 = ColorKt.Color(4291834714L);
        color244 = ColorKt.Color(4294922496L);
        color245 = ColorKt.Color(4293702643L);
        color246 = ColorKt.Color(4282591828L);
        color247 = ColorKt.Color(4278781960L);
        color248 = ColorKt.Color(4293980400L);
        color249 = ColorKt.Color(4294766286L);
        color250 = ColorKt.Color(4285490251L);
        color251 = ColorKt.Color(4282000959L);
        // Same literal as color228, 4284900966L, so the two fields hold equal longs.
        color252 = ColorKt.Color(4284900966L);
        color253 = ColorKt.Color(4290472921L);
        // Matches color244's 4294922496L, so color244 and color254 hold equal values.
        color254 = ColorKt.Color(4294922496L);
        color255 = ColorKt.Color(4283174487L);
        color256 = ColorKt.Color(1099393068748L);
        color257 = ColorKt.Color(4292804594L);
        color258 = ColorKt.Color(4288473000L);
        color259 = ColorKt.Color(4281161053L);
        color260 = ColorKt.Color(4279974464L);
        color261 = ColorKt.Color(4279380012L);
        color262 = ColorKt.Color(4279578420L);
        color263 = ColorKt.Color(4294442236L);
        color264 = ColorKt.Color(4292670196L);
        color265 = ColorKt.Color(4278594847L);
        color266 = ColorKt.Color(4279581248L);
        // Last assignment in the block, and the third field built from 4278648861L. Once this line
        // has run, class initialization is complete and every getter returns its final value.
        color267 = ColorKt.Color(4278648861L);
        color268 = ColorKt.Color(4285166210L);
    }
}
