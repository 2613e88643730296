/*
 * Embeds two fixed reference tables as JSON text in the source and returns them unchanged through
 * a pair of getters on the shared INSTANCE. One table has thirty juz entries and the other has 114
 * surah entries. Each table is one top-level object wrapping one named array. Data flows one way,
 * from the constant field to the getter to whatever JSON parser the caller picks. No call order is
 * required, and no state is shared beyond the constants. The two tables refer to each other only
 * by number: juz entries carry surah numbers, and surah entries carry juz numbers.
 */
package app.util;

/**
 * Read-only holder for two JSON documents describing juz and surah metadata, exposed as raw
 * strings, not parsed objects. The class is final and its constructor is private, so INSTANCE is
 * the only object that can exist, and no subclass can replace the getters. There is no mutable
 * state: both fields are static final compile-time constant strings, and Java strings are
 * immutable. Every call therefore returns the same contents, from any thread, with no
 * synchronisation needed. Parsing cost falls on the caller each time it parses. Anyone who parses
 * repeatedly should cache the result on their side, because nothing here does.
 */
public final class QuranMetadata {
    /**
     * Created during class initialisation. The two JSON fields below are compile-time constants,
     * so they are available no matter where they are declared relative to this line. The
     * constructor also reads nothing. If either field were changed to a value computed at run
     * time, for example loaded from a resource or built by a method, textual order would start to
     * matter: a constructor that read such a field would see null, because it runs before later
     * static initialisers. Keep this line after any such field in that case.
     */
    public static final QuranMetadata INSTANCE = new QuranMetadata();
    /**
     * The top-level object has one key, juzList, whose array holds thirty objects ordered by
     * Juz_number 1 to 30. The three Juz_ keys start with a capital letter while the other keys are
     * lowercase, so a case-sensitive binder must match them exactly. start_surah_number and
     * start_ayah mark the first verse of a juz, and each juz ends just before the next entry's
     * start. Juz 2 starts at 2:142, so juz 1 runs from 1:1 through 2:141, and 7 verses of surah 1
     * plus 141 of surah 2 give its total_ayahs of 148. Here surah_number is an array of integers,
     * while the surah table uses the same key for a single integer.
     */
    private static final String juzListJson = """
                {
              "juzList": [
                {
                  "Juz_number": 1,
                  "Juz_name": "الم",
                  "Juz_name_english": "Alif Lam Meem",
                  "total_ayahs": 148,
                  "start_surah_number": 1,
                  "start_ayah": 1,
                  "total_ruku": 22,
                  "surah_number": [
                    1,
                    2
                  ]
                },
                {
                  "Juz_number": 2,
                  "Juz_name": "سيقول",
                  "Juz_name_english": "Sayaqool",
                  "total_ayahs": 111,
                  "start_surah_number": 2,
                  "start_ayah": 142,
                  "total_ruku": 21,
                  "surah_number": [
                    2
                  ]
                },
                {
                  "Juz_number": 3,
                  "Juz_name": "تلك الرسل",
                  "Juz_name_english": "Tilkal Rusul",
                  "total_ayahs": 126,
                  "start_surah_number": 2,
                  "start_ayah": 253,
                  "total_ruku": 20,
                  "surah_number": [
                    2,
                    3
                  ]
                },
                {
                  "Juz_number": 4,
                  "Juz_name": "لن تنالوا",
                  "Juz_name_english": "Lan Tana Loo",
                  "total_ayahs": 131,
                  "start_surah_number": 3,
                  "start_ayah": 93,
                  "total_ruku": 24,
                  "surah_number": [
                    3,
                    4
                  ]
                },
                {
                  "Juz_number": 5,
                  "Juz_name": "والمحصنات",
                  "Juz_name_english": "Wal Mohsanat",
                  "total_ayahs": 124,
                  "start_surah_number": 4,
                  "start_ayah": 24,
                  "total_ruku": 20,
                  "surah_number": [
                    4
                  ]
                },
                {
                  "Juz_number": 6,
                  "Juz_name": "لا يحب الله",
                  "Juz_name_english": "La Yuhibbullah",
                  "total_ayahs": 110,
                  "start_surah_number": 4,
                  "start_ayah": 148,
                  "total_ruku": 20,
                  "surah_number": [
                    4,
                    5
                  ]
                },
                {
                  "Juz_number": 7,
                  "Juz_name": "وإذا سمعوا",
                  "Juz_name_english": "Wa Iza Samiu",
                  "total_ayahs": 149,
                  "start_surah_number": 5,
                  "start_ayah": 82,
                  "total_ruku": 24,
                  "surah_number": [
                    5,
                    6
                  ]
                },
                {
                  "Juz_number": 8,
                  "Juz_name": "ولو أننا",
                  "Juz_name_english": "Wa Lau Annana",
                  "total_ayahs": 142,
                  "start_surah_number": 6,
                  "start_ayah": 111,
                  "total_ruku": 23,
                  "surah_number": [
                    6,
                    7
                  ]
                },
                {
                  "Juz_number": 9,
                  "Juz_name": "قال الملأ",
                  "Juz_name_english": "Qalal Malao",
                  "total_ayahs": 159,
                  "start_surah_number": 7,
                  "start_ayah": 88,
                  "total_ruku": 21,
                  "surah_number": [
                    7,
                    8
                  ]
                },
                {
                  "Juz_number": 10,
                  "Juz_name": "واعلموا",
                  "Juz_name_english": "Wa A'lamu",
                  "total_ayahs": 127,
                  "start_surah_number": 8,
                  "start_ayah": 41,
                  "total_ruku": 22,
                  "surah_number": [
                    8,
                    9
                  ]
                },
                {
                  "Juz_number": 11,
                  "Juz_name": "يعتذرون",
                  "Juz_name_english": "Ya'taziroona",
                  "total_ayahs": 151,
                  "start_surah_number": 9,
                  "start_ayah": 93,
                  "total_ruku": 24,
                  "surah_number": [
                    9,
                    10,
                    11
                  ]
                },
                {
                  "Juz_number": 12,
                  "Juz_name": "وما من دابة",
                  "Juz_name_english": "Wa Mamin Da'abba",
                  "total_ayahs": 170,
                  "start_surah_number": 11,
                  "start_ayah": 6,
                  "total_ruku": 21,
                  "surah_number": [
                    11,
                    12
                  ]
                },
                {
                  "Juz_number": 13,
                  "Juz_name": "وما أبرئ",
                  "Juz_name_english": "Wa Mabrau",
                  "total_ayahs": 154,
                  "start_surah_number": 12,
                  "start_ayah": 53,
                  "total_ruku": 19,
                  "surah_number": [
                    12,
                    13,
                    14
                  ]
                },
                {
                  "Juz_number": 14,
                  "Juz_name": "ربما",
                  "Juz_name_english": "Rubama",
                  "total_ayahs": 227,
                  "start_surah_number": 15,
                  "start_ayah": 1,
                  "total_ruku": 21,
                  "surah_number": [
                    15,
                    16
                  ]
                },
                {
                  "Juz_number": 15,
                  "Juz_name": "سبحان الذي",
                  "Juz_name_english": "Subhanallazi",
                  "total_ayahs": 185,
                  "start_surah_number": 17,
                  "start_ayah": 1,
                  "total_ruku": 20,
                  "surah_number": [
                    17,
                    18
                  ]
                },
                {
                  "Juz_number": 16,
                  "Juz_name": "قال ألم",
                  "Juz_name_english": "Qala Alam",
                  "total_ayahs": 269,
                  "start_surah_number": 18,
                  "start_ayah": 75,
                  "total_ruku": 16,
                  "surah_number": [
                    18,
                    19,
                    20
                  ]
                },
                {
                  "Juz_number": 17,
                  "Juz_name": "اقترب للناس",
                  "Juz_name_english": "Iqtaraba Linasi",
                  "total_ayahs": 190,
                  "start_surah_number": 21,
                  "start_ayah": 1,
                  "total_ruku": 15,
                  "surah_number": [
                    21,
                    22
                  ]
                },
                {
                  "Juz_number": 18,
                  "Juz_name": "قد أفلح",
                  "Juz_name_english": "Qad Aflaha",
                  "total_ayahs": 202,
                  "start_surah_number": 23,
                  "start_ayah": 1,
                  "total_ruku": 12,
                  "surah_number": [
                    23,
                    24,
                    25
                  ]
                },
                {
                  "Juz_number": 19,
                  "Juz_name": "وقال ٱلذين",
                  "Juz_name_english": "Wa-qala ’lladhina",
                  "total_ayahs": 339,
                  "start_surah_number": 25,
                  "start_ayah": 21,
                  "total_ruku": 18,
                  "surah_number": [
                    25,
                    26,
                    27
                  ]
                },
                {
                  "Juz_number": 20,
                  "Juz_name": "أمن خلق",
                  "Juz_name_english": "Aman Khalaqa",
                  "total_ayahs": 171,
                  "start_surah_number": 27,
                  "start_ayah": 56,
                  "total_ruku": 15,
                  "surah_number": [
                    27,
                    28,
                    29
                  ]
                },
                {
                  "Juz_number": 21,
                  "Juz_name": "اتل ما أوحي",
                  "Juz_name_english": "Itlu Ma Oohiya",
                  "total_ayahs": 178,
                  "start_surah_number": 29,
                  "start_ayah": 46,
                  "total_ruku": 15,
                  "surah_number": [
                    29,
                    30,
                    31,
                    32,
                    33
                  ]
                },
                {
                  "Juz_number": 22,
                  "Juz_name": "ومن يقنت",
                  "Juz_name_english": "Wa-man yaqnut",
                  "total_ayahs": 169,
                  "start_surah_number": 33,
                  "start_ayah": 31,
                  "total_ruku": 15,
                  "surah_number": [
                    33,
                    34,
                    35,
                    36
                  ]
                },
                {
                  "Juz_number": 23,
                  "Juz_name": "ومآ لي",
                  "Juz_name_english": "Wa-Mali",
                  "total_ayahs": 357,
                  "start_surah_number": 36,
                  "start_ayah": 28,
                  "total_ruku": 19,
                  "surah_number": [
                    36,
                    37,
                    38,
                    39
                  ]
                },
                {
                  "Juz_number": 24,
                  "Juz_name": "فمن أظلم",
                  "Juz_name_english": "Faman Azlam",
                  "total_ayahs": 175,
                  "start_surah_number": 39,
                  "start_ayah": 32,
                  "total_ruku": 15,
                  "surah_number": [
                    39,
                    40,
                    41
                  ]
                },
                {
                  "Juz_number": 25,
                  "Juz_name": "إليه يرد",
                  "Juz_name_english": "Ilayhi yuraddu",
                  "total_ayahs": 246,
                  "start_surah_number": 41,
                  "start_ayah": 47,
                  "total_ruku": 16,
                  "surah_number": [
                    41,
                    42,
                    43,
                    44,
                    45
                  ]
                },
                {
                  "Juz_number": 26,
                  "Juz_name": "حم",
                  "Juz_name_english": "Ha Meem",
                  "total_ayahs": 195,
                  "start_surah_number": 46,
                  "start_ayah": 1,
                  "total_ruku": 20,
                  "surah_number": [
                    46,
                    47,
                    48,
                    49,
                    50,
                    51
                  ]
                },
                {
                  "Juz_number": 27,
                  "Juz_name": "قال فما خطبكم",
                  "Juz_name_english": "Qala Fama Khatbukum",
                  "total_ayahs": 399,
                  "start_surah_number": 51,
                  "start_ayah": 31,
                  "total_ruku": 15,
                  "surah_number": [
                    51,
                    52,
                    53,
                    54,
                    55,
                    56,
                    57
                  ]
                },
                {
                  "Juz_number": 28,
                  "Juz_name": "قد سمع الله",
                  "Juz_name_english": "Qad Sami Allah",
                  "total_ayahs": 137,
                  "start_surah_number": 58,
                  "start_ayah": 1,
                  "total_ruku": 20,
                  "surah_number": [
                    58,
                    59,
                    60,
                    61,
                    62,
                    63,
                    64,
                    65,
                    66
                  ]
                },
                {
                  "Juz_number": 29,
                  "Juz_name": "تبارك الذي",
                  "Juz_name_english": "Tabarakallazi",
                  "total_ayahs": 431,
                  "start_surah_number": 67,
                  "start_ayah": 1,
                  "total_ruku": 14,
                  "surah_number": [
                    67,
                    68,
                    69,
                    70,
                    71,
                    72,
                    73,
                    74,
                    75,
                    76,
                    77
                  ]
                },
                {
                  "Juz_number": 30,
                  "Juz_name": "عمّ يتساءلون",
                  "Juz_name_english": "Amma Yatasa'aloon",
                  "total_ayahs": 564,
                  "start_surah_number": 78,
                  "start_ayah": 1,
                  "total_ruku": 39,
                  "surah_number": [
                    78,
                    79,
                    80,
                    81,
                    82,
                    83,
                    84,
                    85,
                    86,
                    87,
                    88,
                    89,
                    90,
                    91,
                    92,
                    93,
                    94,
                    95,
                    96,
                    97,
                    98,
                    99,
                    100,
                    101,
                    102,
                    103,
                    104,
                    105,
                    106,
                    107,
                    108,
                    109,
                    110,
                    111,
                    112,
                    113,
                    114
                  ]
                }
              ]
            }""";

    /**
     * The top-level object has one key, surahList, whose array holds the surahs in number order,
     * so an entry's index is its surah_number minus one; index 17, for example, holds surah 18.
     * Every key in this table is lowercase. revelation_type holds Makki or Madani here, so code
     * that switches on it must compare those exact spellings. juz_numbers is an ascending list:
     * surah 2 starts in juz 1 and reaches juz 3, which begins at 2:253, so it reads [1, 2, 3]. The
     * Arabic names are stored as literal characters, so the source must be compiled with the
     * encoding it is saved in, or those strings will come out altered.
     */
    private static final String surahListJson = """
                {
              "surahList": [
                {
                  "surah_number": 1,
                  "surah_name_english": "Al-Fatihah",
                  "surah_name_arabic": "الفاتحة",
                  "total_ayahs": 7,
                  "revelation_type": "Makki",
                  "juz_numbers": [1]
                },
                {
                  "surah_number": 2,
                  "surah_name_english": "Al-Baqarah",
                  "surah_name_arabic": "البقرة",
                  "total_ayahs": 286,
                  "revelation_type": "Madani",
                  "juz_numbers": [1, 2, 3]
                },
                {
                  "surah_number": 3,
                  "surah_name_english": "Al-Imran",
                  "surah_name_arabic": "آل عمران",
                  "total_ayahs": 200,
                  "revelation_type": "Madani",
                  "juz_numbers": [3, 4]
                },
                {
                  "surah_number": 4,
                  "surah_name_english": "An-Nisa",
                  "surah_name_arabic": "النساء",
                  "total_ayahs": 176,
                  "revelation_type": "Madani",
                  "juz_numbers": [4, 5, 6]
                },
                {
                  "surah_number": 5,
                  "surah_name_english": "Al-Ma'idah",
                  "surah_name_arabic": "المائدة",
                  "total_ayahs": 120,
                  "revelation_type": "Madani",
                  "juz_numbers": [6, 7]
                },
                {
                  "surah_number": 6,
                  "surah_name_english": "Al-An'am",
                  "surah_name_arabic": "الأنعام",
                  "total_ayahs": 165,
                  "revelation_type": "Makki",
                  "juz_numbers": [7, 8]
                },
                {
                  "surah_number": 7,
                  "surah_name_english": "Al-A'raf",
                  "surah_name_arabic": "الأعراف",
                  "total_ayahs": 206,
                  "revelation_type": "Makki",
                  "juz_numbers": [8, 9]
                },
                {
                  "surah_number": 8,
                  "surah_name_english": "Al-Anfal",
                  "surah_name_arabic": "الأنفال",
                  "total_ayahs": 75,
                  "revelation_type": "Madani",
                  "juz_numbers": [9, 10]
                },
                {
                  "surah_number": 9,
                  "surah_name_english": "At-Tawbah",
                  "surah_name_arabic": "التوبة",
                  "total_ayahs": 129,
                  "revelation_type": "Madani",
                  "juz_numbers": [10, 11]
                },
                {
                  "surah_number": 10,
                  "surah_name_english": "Yunus",
                  "surah_name_arabic": "يونس",
                  "total_ayahs": 109,
                  "revelation_type": "Makki",
                  "juz_numbers": [11]
                },
                {
                  "surah_number": 11,
                  "surah_name_english": "Hud",
                  "surah_name_arabic": "هود",
                  "total_ayahs": 123,
                  "revelation_type": "Makki",
                  "juz_numbers": [11, 12]
                },
                {
                  "surah_number": 12,
                  "surah_name_english": "Yusuf",
                  "surah_name_arabic": "يوسف",
                  "total_ayahs": 111,
                  "revelation_type": "Makki",
                  "juz_numbers": [12, 13]
                },
                {
                  "surah_number": 13,
                  "surah_name_english": "Ar-Ra'd",
                  "surah_name_arabic": "الرعد",
                  "total_ayahs": 43,
                  "revelation_type": "Madani",
                  "juz_numbers": [13]
                },
                {
                  "surah_number": 14,
                  "surah_name_english": "Ibrahim",
                  "surah_name_arabic": "ابراهيم",
                  "total_ayahs": 52,
                  "revelation_type": "Makki",
                  "juz_numbers": [13]
                },
                {
                  "surah_number": 15,
                  "surah_name_english": "Al-Hijr",
                  "surah_name_arabic": "الحجر",
                  "total_ayahs": 99,
                  "revelation_type": "Makki",
                  "juz_numbers": [14]
                },
                {
                  "surah_number": 16,
                  "surah_name_english": "An-Nahl",
                  "surah_name_arabic": "النحل",
                  "total_ayahs": 128,
                  "revelation_type": "Makki",
                  "juz_numbers": [14]
                },
                {
                  "surah_number": 17,
                  "surah_name_english": "Al-Isra",
                  "surah_name_arabic": "الإسراء",
                  "total_ayahs": 111,
                  "revelation_type": "Makki",
                  "juz_numbers": [15]
                },
                {
                  "surah_number": 18,
                  "surah_name_english": "Al-Kahf",
                  "surah_name_arabic": "الكهف",
                  "total_ayahs": 110,
                  "revelation_type": "Makki",
                  "juz_numbers": [15, 16]
                },
                {
                  "surah_number": 19,
                  "surah_name_english": "Maryam",
                  "surah_name_arabic": "مريم",
                  "total_ayahs": 98,
                  "revelation_type": "Makki",
                  "juz_numbers": [16]
                },
                {
                  "surah_number": 20,
                  "surah_name_english": "Ta-Ha",
                  "surah_name_arabic": "طه",
                  "total_ayahs": 135,
                  "revelation_type": "Makki",
                  "juz_numbers": [16]
                },
                {
                  "surah_number": 21,
                  "surah_name_english": "Al-Anbiya",
                  "surah_name_arabic": "الأنبياء",
                  "total_ayahs": 112,
                  "revelation_type": "Makki",
                  "juz_numbers": [17]
                },
                {
                  "surah_number": 22,
                  "surah_name_english": "Al-Hajj",
                  "surah_name_arabic": "الحج",
                  "total_ayahs": 78,
                  "revelation_type": "Madani",
                  "juz_numbers": [17]
                },
                {
                  "surah_number": 23,
                  "surah_name_english": "Al-Mu'minun",
                  "surah_name_arabic": "المؤمنون",
                  "total_ayahs": 118,
                  "revelation_type": "Makki",
                  "juz_numbers": [18]
                },
                {
                  "surah_number": 24,
                  "surah_name_english": "An-Nur",
                  "surah_name_arabic": "النور",
                  "total_ayahs": 64,
                  "revelation_type": "Madani",
                  "juz_numbers": [18]
                },
                {
                  "surah_number": 25,
                  "surah_name_english": "Al-Furqan",
                  "surah_name_arabic": "الفرقان",
                  "total_ayahs": 77,
                  "revelation_type": "Makki",
                  "juz_numbers": [18, 19]
                },
                {
                  "surah_number": 26,
                  "surah_name_english": "Ash-Shu'ara",
                  "surah_name_arabic": "الشعراء",
                  "total_ayahs": 227,
                  "revelation_type": "Makki",
                  "juz_numbers": [19]
                },
                {
                  "surah_number": 27,
                  "surah_name_english": "An-Naml",
                  "surah_name_arabic": "النمل",
                  "total_ayahs": 93,
                  "revelation_type": "Makki",
                  "juz_numbers": [19, 20]
                },
                {
                  "surah_number": 28,
                  "surah_name_english": "Al-Qasas",
                  "surah_name_arabic": "القصص",
                  "total_ayahs": 88,
                  "revelation_type": "Makki",
                  "juz_numbers": [20]
                },
                {
                  "surah_number": 29,
                  "surah_name_english": "Al-Ankabut",
                  "surah_name_arabic": "العنكبوت",
                  "total_ayahs": 69,
                  "revelation_type": "Makki",
                  "juz_numbers": [20, 21]
                },
                {
                  "surah_number": 30,
                  "surah_name_english": "Ar-Rum",
                  "surah_name_arabic": "الروم",
                  "total_ayahs": 60,
                  "revelation_type": "Makki",
                  "juz_numbers": [21]
                },
                {
                  "surah_number": 31,
                  "surah_name_english": "Luqman",
                  "surah_name_arabic": "لقمان",
                  "total_ayahs": 34,
                  "revelation_type": "Makki",
                  "juz_numbers": [21]
                },
                {
                  "surah_number": 32,
                  "surah_name_english": "As-Sajdah",
                  "surah_name_arabic": "السجدة",
                  "total_ayahs": 30,
                  "revelation_type": "Makki",
                  "juz_numbers": [21]
                },
                {
                  "surah_number": 33,
                  "surah_name_english": "Al-Ahzab",
                  "surah_name_arabic": "الأحزاب",
                  "total_ayahs": 73,
                  "revelation_type": "Madani",
                  "juz_numbers": [21, 22]
                },
                {
                  "surah_number": 34,
                  "surah_name_english": "Saba",
                  "surah_name_arabic": "سبأ",
                  "total_ayahs": 54,
                  "revelation_type": "Makki",
                  "juz_numbers": [22]
                },
                {
                  "surah_number": 35,
                  "surah_name_english": "Fatir",
                  "surah_name_arabic": "فاطر",
                  "total_ayahs": 45,
                  "revelation_type": "Makki",
                  "juz_numbers": [22]
                },
                {
                  "surah_number": 36,
                  "surah_name_english": "Ya-Sin",
                  "surah_name_arabic": "يس",
                  "total_ayahs": 83,
                  "revelation_type": "Makki",
                  "juz_numbers": [22, 23]
                },
                {
                  "surah_number": 37,
                  "surah_name_english": "As-Saffat",
                  "surah_name_arabic": "الصافات",
                  "total_ayahs": 182,
                  "revelation_type": "Makki",
                  "juz_numbers": [23]
                },
                {
                  "surah_number": 38,
                  "surah_name_english": "Sad",
                  "surah_name_arabic": "ص",
                  "total_ayahs": 88,
                  "revelation_type": "Makki",
                  "juz_numbers": [23]
                },
                {
                  "surah_number": 39,
                  "surah_name_english": "Az-Zumar",
                  "surah_name_arabic": "الزمر",
                  "total_ayahs": 75,
                  "revelation_type": "Makki",
                  "juz_numbers": [23, 24]
                },
                {
                  "surah_number": 40,
                  "surah_name_english": "Ghafir",
                  "surah_name_arabic": "غافر",
                  "total_ayahs": 85,
                  "revelation_type": "Makki",
                  "juz_numbers": [24]
                },
                {
                  "surah_number": 41,
                  "surah_name_english": "Fussilat",
                  "surah_name_arabic": "فصلت",
                  "total_ayahs": 54,
                  "revelation_type": "Makki",
                  "juz_numbers": [24, 25]
                },
                {
                  "surah_number": 42,
                  "surah_name_english": "Ash-Shura",
                  "surah_name_arabic": "الشورى",
                  "total_ayahs": 53,
                  "revelation_type": "Makki",
                  "juz_numbers": [25]
                },
                {
                  "surah_number": 43,
                  "surah_name_english": "Az-Zukhruf",
                  "surah_name_arabic": "الزخرف",
                  "total_ayahs": 89,
                  "revelation_type": "Makki",
                  "juz_numbers": [25]
                },
                {
                  "surah_number": 44,
                  "surah_name_english": "Ad-Dukhan",
                  "surah_name_arabic": "الدخان",
                  "total_ayahs": 59,
                  "revelation_type": "Makki",
                  "juz_numbers": [25]
                },
                {
                  "surah_number": 45,
                  "surah_name_english": "Al-Jathiyah",
                  "surah_name_arabic": "الجاثية",
                  "total_ayahs": 37,
                  "revelation_type": "Makki",
                  "juz_numbers": [25]
                },
                {
                  "surah_number": 46,
                  "surah_name_english": "Al-Ahqaf",
                  "surah_name_arabic": "الأحقاف",
                  "total_ayahs": 35,
                  "revelation_type": "Makki",
                  "juz_numbers": [26]
                },
                {
                  "surah_number": 47,
                  "surah_name_english": "Muhammad",
                  "surah_name_arabic": "محمد",
                  "total_ayahs": 38,
                  "revelation_type": "Madani",
                  "juz_numbers": [26]
                },
                {
                  "surah_number": 48,
                  "surah_name_english": "Al-Fath",
                  "surah_name_arabic": "الفتح",
                  "total_ayahs": 29,
                  "revelation_type": "Madani",
                  "juz_numbers": [26]
                },
                {
                  "surah_number": 49,
                  "surah_name_english": "Al-Hujurat",
                  "surah_name_arabic": "الحجرات",
                  "total_ayahs": 18,
                  "revelation_type": "Madani",
                  "juz_numbers": [26]
                },
                {
                  "surah_number": 50,
                  "surah_name_english": "Qaf",
                  "surah_name_arabic": "ق",
                  "total_ayahs": 45,
                  "revelation_type": "Makki",
                  "juz_numbers": [26]
                },
                {
                  "surah_number": 51,
                  "surah_name_english": "Adh-Dhariyat",
                  "surah_name_arabic": "الذاريات",
                  "total_ayahs": 60,
                  "revelation_type": "Makki",
                  "juz_numbers": [26, 27]
                },
                {
                  "surah_number": 52,
                  "surah_name_english": "At-Tur",
                  "surah_name_arabic": "الطور",
                  "total_ayahs": 49,
                  "revelation_type": "Makki",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 53,
                  "surah_name_english": "An-Najm",
                  "surah_name_arabic": "النجم",
                  "total_ayahs": 62,
                  "revelation_type": "Makki",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 54,
                  "surah_name_english": "Al-Qamar",
                  "surah_name_arabic": "القمر",
                  "total_ayahs": 55,
                  "revelation_type": "Makki",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 55,
                  "surah_name_english": "Ar-Rahman",
                  "surah_name_arabic": "الرحمن",
                  "total_ayahs": 78,
                  "revelation_type": "Madani",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 56,
                  "surah_name_english": "Al-Waqi'ah",
                  "surah_name_arabic": "الواقعة",
                  "total_ayahs": 96,
                  "revelation_type": "Makki",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 57,
                  "surah_name_english": "Al-Hadid",
                  "surah_name_arabic": "الحديد",
                  "total_ayahs": 29,
                  "revelation_type": "Madani",
                  "juz_numbers": [27]
                },
                {
                  "surah_number": 58,
                  "surah_name_english": "Al-Mujadila",
                  "surah_name_arabic": "المجادلة",
                  "total_ayahs": 22,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 59,
                  "surah_name_english": "Al-Hashr",
                  "surah_name_arabic": "الحشر",
                  "total_ayahs": 24,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 60,
                  "surah_name_english": "Al-Mumtahanah",
                  "surah_name_arabic": "الممتحنة",
                  "total_ayahs": 13,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 61,
                  "surah_name_english": "As-Saff",
                  "surah_name_arabic": "الصف",
                  "total_ayahs": 14,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 62,
                  "surah_name_english": "Al-Jumu'ah",
                  "surah_name_arabic": "الجمعة",
                  "total_ayahs": 11,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 63,
                  "surah_name_english": "Al-Munafiqun",
                  "surah_name_arabic": "المنافقون",
                  "total_ayahs": 11,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 64,
                  "surah_name_english": "At-Taghabun",
                  "surah_name_arabic": "التغابن",
                  "total_ayahs": 18,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 65,
                  "surah_name_english": "At-Talaq",
                  "surah_name_arabic": "الطلاق",
                  "total_ayahs": 12,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 66,
                  "surah_name_english": "At-Tahrim",
                  "surah_name_arabic": "التحريم",
                  "total_ayahs": 12,
                  "revelation_type": "Madani",
                  "juz_numbers": [28]
                },
                {
                  "surah_number": 67,
                  "surah_name_english": "Al-Mulk",
                  "surah_name_arabic": "الملك",
                  "total_ayahs": 30,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 68,
                  "surah_name_english": "Al-Qalam",
                  "surah_name_arabic": "القلم",
                  "total_ayahs": 52,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 69,
                  "surah_name_english": "Al-Haqqah",
                  "surah_name_arabic": "الحاقة",
                  "total_ayahs": 52,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 70,
                  "surah_name_english": "Al-Ma'arij",
                  "surah_name_arabic": "المعارج",
                  "total_ayahs": 44,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 71,
                  "surah_name_english": "Nuh",
                  "surah_name_arabic": "نوح",
                  "total_ayahs": 28,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 72,
                  "surah_name_english": "Al-Jinn",
                  "surah_name_arabic": "الجن",
                  "total_ayahs": 28,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 73,
                  "surah_name_english": "Al-Muzzammil",
                  "surah_name_arabic": "المزمل",
                  "total_ayahs": 20,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 74,
                  "surah_name_english": "Al-Muddaththir",
                  "surah_name_arabic": "المدثر",
                  "total_ayahs": 56,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 75,
                  "surah_name_english": "Al-Qiyamah",
                  "surah_name_arabic": "القيامة",
                  "total_ayahs": 40,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 76,
                  "surah_name_english": "Al-Insan",
                  "surah_name_arabic": "الإنسان",
                  "total_ayahs": 31,
                  "revelation_type": "Madani",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 77,
                  "surah_name_english": "Al-Mursalat",
                  "surah_name_arabic": "المرسلات",
                  "total_ayahs": 50,
                  "revelation_type": "Makki",
                  "juz_numbers": [29]
                },
                {
                  "surah_number": 78,
                  "surah_name_english": "An-Naba",
                  "surah_name_arabic": "النبأ",
                  "total_ayahs": 40,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 79,
                  "surah_name_english": "An-Nazi'at",
                  "surah_name_arabic": "النازعات",
                  "total_ayahs": 46,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 80,
                  "surah_name_english": "Abasa",
                  "surah_name_arabic": "عبس",
                  "total_ayahs": 42,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 81,
                  "surah_name_english": "At-Takwir",
                  "surah_name_arabic": "التكوير",
                  "total_ayahs": 29,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 82,
                  "surah_name_english": "Al-Infitar",
                  "surah_name_arabic": "الإنفطار",
                  "total_ayahs": 19,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 83,
                  "surah_name_english": "Al-Mutaffifin",
                  "surah_name_arabic": "المطففين",
                  "total_ayahs": 36,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 84,
                  "surah_name_english": "Al-Inshiqaq",
                  "surah_name_arabic": "الإنشقاق",
                  "total_ayahs": 25,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 85,
                  "surah_name_english": "Al-Buruj",
                  "surah_name_arabic": "البروج",
                  "total_ayahs": 22,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 86,
                  "surah_name_english": "At-Tariq",
                  "surah_name_arabic": "الطارق",
                  "total_ayahs": 17,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 87,
                  "surah_name_english": "Al-A'la",
                  "surah_name_arabic": "الأعلى",
                  "total_ayahs": 19,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 88,
                  "surah_name_english": "Al-Ghashiyah",
                  "surah_name_arabic": "الغاشية",
                  "total_ayahs": 26,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 89,
                  "surah_name_english": "Al-Fajr",
                  "surah_name_arabic": "الفجر",
                  "total_ayahs": 30,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 90,
                  "surah_name_english": "Al-Balad",
                  "surah_name_arabic": "البلد",
                  "total_ayahs": 20,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 91,
                  "surah_name_english": "Ash-Shams",
                  "surah_name_arabic": "الشمس",
                  "total_ayahs": 15,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 92,
                  "surah_name_english": "Al-Lail",
                  "surah_name_arabic": "الليل",
                  "total_ayahs": 21,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 93,
                  "surah_name_english": "Ad-Duha",
                  "surah_name_arabic": "الضحى",
                  "total_ayahs": 11,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 94,
                  "surah_name_english": "Ash-Sharh",
                  "surah_name_arabic": "الشرح",
                  "total_ayahs": 8,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 95,
                  "surah_name_english": "At-Tin",
                  "surah_name_arabic": "التين",
                  "total_ayahs": 8,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 96,
                  "surah_name_english": "Al-Alaq",
                  "surah_name_arabic": "العلق",
                  "total_ayahs": 19,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 97,
                  "surah_name_english": "Al-Qadr",
                  "surah_name_arabic": "القدر",
                  "total_ayahs": 5,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 98,
                  "surah_name_english": "Al-Bayyinah",
                  "surah_name_arabic": "البينة",
                  "total_ayahs": 8,
                  "revelation_type": "Madani",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 99,
                  "surah_name_english": "Az-Zalzalah",
                  "surah_name_arabic": "الزلزلة",
                  "total_ayahs": 8,
                  "revelation_type": "Madani",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 100,
                  "surah_name_english": "Al-Adiyat",
                  "surah_name_arabic": "العاديات",
                  "total_ayahs": 11,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 101,
                  "surah_name_english": "Al-Qari'ah",
                  "surah_name_arabic": "القارعة",
                  "total_ayahs": 11,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 102,
                  "surah_name_english": "At-Takathur",
                  "surah_name_arabic": "التكاثر",
                  "total_ayahs": 8,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 103,
                  "surah_name_english": "Al-Asr",
                  "surah_name_arabic": "العصر",
                  "total_ayahs": 3,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 104,
                  "surah_name_english": "Al-Humazah",
                  "surah_name_arabic": "الهمزة",
                  "total_ayahs": 9,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 105,
                  "surah_name_english": "Al-Fil",
                  "surah_name_arabic": "الفيل",
                  "total_ayahs": 5,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 106,
                  "surah_name_english": "Quraysh",
                  "surah_name_arabic": "قريش",
                  "total_ayahs": 4,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 107,
                  "surah_name_english": "Al-Ma'un",
                  "surah_name_arabic": "الماعون",
                  "total_ayahs": 7,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 108,
                  "surah_name_english": "Al-Kawthar",
                  "surah_name_arabic": "الكوثر",
                  "total_ayahs": 3,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 109,
                  "surah_name_english": "Al-Kafirun",
                  "surah_name_arabic": "الكافرون",
                  "total_ayahs": 6,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 110,
                  "surah_name_english": "An-Nasr",
                  "surah_name_arabic": "النصر",
                  "total_ayahs": 3,
                  "revelation_type": "Madani",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 111,
                  "surah_name_english": "Al-Masad",
                  "surah_name_arabic": "المسد",
                  "total_ayahs": 5,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 112,
                  "surah_name_english": "Al-Ikhlas",
                  "surah_name_arabic": "الإخلاص",
                  "total_ayahs": 4,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 113,
                  "surah_name_english": "Al-Falaq",
                  "surah_name_arabic": "الفلق",
                  "total_ayahs": 5,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                },
                {
                  "surah_number": 114,
                  "surah_name_english": "An-Nas",
                  "surah_name_arabic": "الناس",
                  "total_ayahs": 6,
                  "revelation_type": "Makki",
                  "juz_numbers": [30]
                }
              ]
            }""" ;

    /**
     * Private so that INSTANCE stays the only instance. It does no work, and construction cannot
     * fail, so class initialisation cannot throw from here.
     */
    private QuranMetadata() {}

    /**
     * Returns the juz JSON exactly as stored, including the two leading spaces on the first line
     * and no trailing newline. It never returns null, and each call returns the same string. The
     * method is final on a final class, so the modifier adds no restriction beyond what the class
     * already gives. Callers must parse the result themselves and handle the key spellings and
     * value types described on the field.
     */
    public final String getJuzListJson() {
        // Returns the constant reference with no copy, parse or lookup, so the call does no I/O
        // and cannot throw. Because the value is a text block, the compiler has already removed
        // the indentation that every line shares, with the closing delimiter's line counted in
        // that measure. It has also turned each line ending into a single \n, whatever the source
        // file used. Moving the closing delimiter left or right therefore changes the leading
        // spaces on every returned line. Hashes or character offsets taken over the returned text
        // stay the same whichever platform the source was saved on.
        return juzListJson;
    }

    /**
     * Returns the surah JSON exactly as stored, with the same whitespace behaviour as the juz
     * getter. It never returns null, and each call returns the same string. The returned text
     * lists surahs 1 to 114 in order. Its juz_numbers arrays are kept separately from the juz
     * table's surah_number arrays, so a caller combining the two documents should not assume they
     * agree.
     */
    public final String getSurahListJson() {
        // Returns the same constant reference on every call, so results compare equal by reference
        // as well as by content. A reader must first descend through the surahList key, since the
        // top level is an object and not an array. Lookups by number then reduce to index
        // arithmetic: surah 36 sits at index 35, and its juz_numbers read [22, 23]. In the juz
        // table, juz 22 starts at 33:31 and juz 23 starts at 36:28, which puts the first 27 verses
        // of surah 36 in juz 22.
        return surahListJson;
    }
}
