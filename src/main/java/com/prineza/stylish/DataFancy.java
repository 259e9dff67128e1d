/*
 * Holds two fixed tables for turning plain text into decorated text: a map from each upper-case
 * letter A to Z to a list of look-alike characters, and a list of frame strings that each wrap a
 * "[ Text ]" placeholder. The constructor calls initialize, which fills both tables, so an
 * instance is ready as soon as it exists. Callers can share one instance through getData, which
 * builds it on the first call and returns that same object afterwards. The two getters hand back
 * the internal collections themselves, so every reader sees the same data.
 */
package com.prineza.stylish;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFancy {
    // upper-case letter -> stylish variants of that letter
    private Map<String, List<String>> stylishTextMap = new HashMap<>();
    // decorative frames around the "[ Text ]" placeholder
    private ArrayList<String> decorativeTextArrayList = new ArrayList<>();

    /**
     * Returns the live map, not a copy, so a caller that edits it changes what every later caller
     * of the shared instance sees. Each value comes from Arrays.asList, which is fixed-size: set
     * works, but add or remove throws UnsupportedOperationException.
     */
    public Map<String, List<String>> getStylishMap() {
        return this.stylishTextMap;
    }
    /**
     * Field initializers have already created the empty map and list before this body runs, so
     * initialize only has to add entries. Each new instance builds its own tables, separate from
     * the one held by getData.
     */
    public DataFancy() {
        initialize();
    }

    /**
     * Returns the live list in insertion order, so index 0 is the first frame added in initialize;
     * edits by a caller are seen by all other users of the same instance.
     */
    public ArrayList<String> getDecorativeTextArrayList() {
        return this.decorativeTextArrayList;
    }

    /**
     * Null until the first getData call, after which it keeps that one instance for the rest of
     * the program.
     */
    private static DataFancy data;
    /**
     * On the first call, data is null, so a new instance is built and its tables are filled
     * through the constructor. Every later call skips the branch and returns that same object.
     */
    public static DataFancy getData() {
        if (data == null) {
            data = new DataFancy();
        }
        return data;
    }

    /**
    * Fills the letter variant table and the list of decorative frames.
    */
    public void initialize() {
        // Keys are single upper-case letters only, so a map lookup with "a", a digit or a space
        // finds no key and HashMap.get returns null. The caller must upper-case a letter, or
        // handle null, before looking it up. The list for "A" has 17 entries.
        stylishTextMap.put( "A", Arrays.asList("ą", "å", "ą", "ά", "Ä", "ค", "Á", "ɐ", "a", "ⓐ", "მ", "Ä", "α", "ª", "Λ", "a", "a"));
        // Calling initialize again on the same instance leaves the map with the same 26 keys,
        // because put replaces the list stored under an existing key.
        stylishTextMap.put( "B", Arrays.asList("β", "β", "þ", "в", "B", "2", "ß", "q", "в", "ⓑ", "ჩ", "B", "в", "b", "B", "в", "b"));
        stylishTextMap.put( "C", Arrays.asList("ȼ", "ç", "ȼ", "ς", "Ċ", "ς", "Č", "ɔ", "c", "ⓒ", "ე", "Ċ", "¢", "¢", "C", "c", "ς"));
        stylishTextMap.put( "D", Arrays.asList("ď", "ď", "ȡ", "ȡ", "Đ", "4", "Ď", "P", "d", "ⓓ", "ძ", "Đ", "∂", "Þ", "D", "d", "d"));
        stylishTextMap.put( "E", Arrays.asList("€", "£", "ƹ", "έ", "Ë", "є", "Ĕ", "ǝ", "e", "ⓔ", "პ", "Ë", "є", "È", "Σ", "e", "є"));
        stylishTextMap.put( "F", Arrays.asList("ƒ", "ƒ", "ƒ", "ғ", "₣", "Ŧ", "Ŧ", "ɟ", "ғ", "ⓕ", "f", "₣", "ƒ", "F", "F", "ғ", "Ŧ"));
        stylishTextMap.put( "G", Arrays.asList("g", "ğ", "ģ", "ģ", "Ġ", "ġ", "Ğ", "ƃ", "g", "ⓖ", "ც", "Ġ", "g", "g", "G", "g", "ℊ"));
        stylishTextMap.put( "H", Arrays.asList("h", "Ћ", "ɦ", "ħ", "Ħ", "ђ", "Ĥ", "ɥ", "н", "ⓗ", "h", "Ȟ", "н", "Ĥ", "Ή", "н", "ђ"));
        stylishTextMap.put( "I", Arrays.asList("ɨ", "!", "ɨ", "ί", "Ï", "เ", "Ĩ", "!", "ι", "ⓘ", "ἶ", "Ï", "ι", "Î", "I", "ι", "i"));
        stylishTextMap.put( "J", Arrays.asList("j", "j", "ǰ", "ј", "Ĵ", "Ј", "Ĵ", "ɾ", "j", "ⓙ", "ქ", "Ĵ", "נ", "j", "J", "j", "j"));
        stylishTextMap.put( "K", Arrays.asList("Ќ", "ķ", "ƙ", "ķ", "Ķ", "к", "Ķ", "ʞ", "ĸ", "ⓚ", "κ", "Ķ", "к", "Κ", "K", "ĸ", "к"));
        stylishTextMap.put( "L", Arrays.asList("ľ", "Ł", "Ł", "Ļ", "Ļ", "l", "Ĺ", "˥", "l", "ⓛ", "l", "Ļ", "ℓ", "¦", "L", "l", "l"));
        stylishTextMap.put( "M", Arrays.asList("ʍ", "3", "ʍ", "м", "M", "3", "M", "ɯ", "м", "ⓜ", "ო", "M", "м", "∞", "M", "м", "m"));
        stylishTextMap.put( "N", Arrays.asList("ɲ", "ñ", "ɲ", "ή", "Ņ", "ภ", "Ń", "U", "n", "ⓝ", "ῆ", "Ņ", "η", "η", "П", "n", "n"));
        stylishTextMap.put( "O", Arrays.asList("๏", "¤", "ǿ", "ό", "Ö", "๏", "Ő", "o", "o", "ⓞ", "õ", "Ổ", "σ", "◊", "Ө", "o", "o"));
        stylishTextMap.put( "P", Arrays.asList("ρ", "Ƥ", "ρ", "ρ", "P", "ƥ", "P", "d", "p", "ⓟ", "ρ", "P", "ρ", "p", "P", "p", "p"));
        stylishTextMap.put( "Q", Arrays.asList("ǭ", "ợ", "ǭ", "q", "Q", "ợ", "Q", "b", "q", "ⓠ", "გ", "Ǭ", "q", "Õ", "Q", "q", "ợ"));
        stylishTextMap.put( "R", Arrays.asList("я", "ř", "ř", "ŕ", "Ŗ", "г", "Ŕ", "ɹ", "r", "ⓡ", "Γ", "Ŗ", "я", "r", "Я", "r", "г"));
        stylishTextMap.put( "S", Arrays.asList("$", "§", "ȿ", "ş", "Ś", "ร", "Ś", "s", "ѕ", "ⓢ", "ჰ", "Ś", "ѕ", "S", "S", "ѕ", "s"));
        stylishTextMap.put( "T", Arrays.asList("ţ", "†", "Ʈ", "ţ", "Ť", "t", "Ť", "ʇ", "т", "ⓣ", "ŧ", "Ț", "т", "⊥", "Ŧ", "т", "t"));
        stylishTextMap.put( "U", Arrays.asList("µ", "µ", "µ", "ù", "Ů", "ย", "Ú", "n", "υ", "ⓤ", "υ", "Ů", "υ", "µ", "Ц", "υ", "u"));
        stylishTextMap.put( "V", Arrays.asList("ṿ", "√", "ν", "ν", "V", "ν", "V", "ʌ", "v", "ⓥ", "ὗ", "V", "ν", "√", "V", "v", "√"));
        stylishTextMap.put( "W", Arrays.asList("ώ", "Ψ", "ώ", "ώ", "Ŵ", "ฬ", "Ŵ", "ʍ", "w", "ⓦ", "w", "Ŵ", "ω", "w", "Щ", "w", "w"));
        stylishTextMap.put( "X", Arrays.asList("ж", "×", "ж", "x", "X", "ẋ", "Ж", "x", "х", "ⓧ", "ჯ", "X", "χ", "×", "X", "х", "×"));
        stylishTextMap.put( "Y", Arrays.asList("¥", "ÿ", "¥", "ч", "Ÿ", "ყ", "Ŷ", "ʎ", "y", "ⓨ", "ყ", "Ÿ", "у", "ý", "Y", "y", "ყ"));
        stylishTextMap.put( "Z", Arrays.asList("ƶ", "ž", "ƶ", "ž", "Ź", "z", "Ź", "z", "z", "ⓩ", "ɀ", "Ź", "z", "z", "Z", "z", "z"));

        // decorative frames
        decorativeTextArrayList.add("▀▄▀▄▀▄ [ Text ] ▄▀▄▀▄▀");
        // Unlike the map, the list only ever grows: a second call to initialize appends all 37
        // frames again after the first set, so the list would then hold 74 entries.
        decorativeTextArrayList.add("•?((¯°·._.• [ Text ] •._.·°¯))؟•");
        decorativeTextArrayList.add("ıllıllı [ Text ] ıllıllı");
        decorativeTextArrayList.add("¸¸¸,ø¤º° [ Text ] °º¤ø,¸¸¸");
        decorativeTextArrayList.add("..·°¯°·._.· [ Text ] ·._.·°¯°·.·");
        decorativeTextArrayList.add("•´¯`•. [ Text ] .•´¯`•");
        decorativeTextArrayList.add("×º°”˜`”°º× [ Text ] ×º°”˜`”°º×");
        decorativeTextArrayList.add("•]••´º´•» [ Text ] «•´º´••[•");
        decorativeTextArrayList.add("]|I{•------» [ Text ] «------•}I|[");
        decorativeTextArrayList.add("§.•´¨'°÷•..× [ Text ] ×,.•´¨'°÷•..§");
        decorativeTextArrayList.add("•°¯`•• [ Text ] ••´¯°•");
        decorativeTextArrayList.add("(¯`·.¸¸.·´¯`·.¸¸.-> [ Text ] <-.¸¸.·´¯`·.¸¸.·´¯)");
        decorativeTextArrayList.add("*´¯`*.¸¸.*´¯`* [ Text ] *´¯`*.¸¸.*´¯`*");
        decorativeTextArrayList.add("(¯`·.¸¸.-> °º [ Text ] º° <-.¸¸.·´¯)");
        decorativeTextArrayList.add("°·.¸.·°¯°·.¸.·°¯°·.¸.-> [ Text ] <-.¸.·°¯°·.¸.·°¯°·.¸.·°");
        decorativeTextArrayList.add("|!¤*'~``~'*¤!| [ Text ] |!¤*'~``~'*¤!|");
        decorativeTextArrayList.add("._|.<(+_+)>.|_. [ Text ] ._|.<(+_+)>.|_.");
        decorativeTextArrayList.add("•._.••´¯``•.¸¸.•` [ Text ] `•.¸¸.•´´¯`••._.•");
        decorativeTextArrayList.add("¸„.-•~¹°”ˆ˜¨ [ Text ] ¨˜ˆ”°¹~•-.„¸");
        decorativeTextArrayList.add("(¯´•._.• [ Text ] •._.•´¯)");
        decorativeTextArrayList.add("••¤(`×[¤ [ Text ] ¤]×´)¤••");
        decorativeTextArrayList.add("•´¯`•» [ Text ] «•´¯`•");
        decorativeTextArrayList.add("`•.,¸¸,.•´¯ [ Text ] ¯`•.,¸¸,.•´");
        decorativeTextArrayList.add("¸,ø¤º°`°º¤ø,¸ [ Text ] ¸,ø¤º°`°º¤ø,¸");
        decorativeTextArrayList.add(".o0×X×0o. [ Text ] .o0×X×0o.");
        decorativeTextArrayList.add(",-*'^'~*-.,_,.-*~ [ Text ] ~*-.,_,.-*~'^'*-,");
        decorativeTextArrayList.add("`•.¸¸.•´´¯`••._.• [ Text ] •._.••`¯´´•.¸¸.•`");
        decorativeTextArrayList.add("—(••÷[ [ Text ] ]÷••—");
        decorativeTextArrayList.add("¤¸¸.•´¯`•¸¸.•..>> [ Text ] <<..•.¸¸•´¯`•.¸¸¤");
        decorativeTextArrayList.add("••.•´¯`•.•• [ Text ] ••.•´¯`•.••");
        decorativeTextArrayList.add(".•°¤*(¯`★´¯)*¤° [ Text ] °¤*(¯´★`¯)*¤°•.");
        decorativeTextArrayList.add("๑۞๑,¸¸,ø¤º°`°๑۩ [ Text ] ๑۩ ,¸¸,ø¤º°`°๑۞๑");
        decorativeTextArrayList.add("-漫~*'¨¯¨'*·舞~ [ Text ] ~舞*'¨¯¨'*·~漫-");
        decorativeTextArrayList.add("★·.·´¯`·.·★ [ Text ] ★·.·´¯`·.·★");
        decorativeTextArrayList.add("▁ ▂ ▄ ▅ ▆ ▇ █ [ Text ] █ ▇ ▆ ▅ ▄ ▂ ▁");
        decorativeTextArrayList.add("(-_-) [ Text ] (-_-)");
        // This is the last frame added, so in a list filled by a single call to initialize it sits
        // at index 36.
        decorativeTextArrayList.add("▌│█║▌║▌║ [ Text ] ║▌║▌║█│▌");
    }

}
