# Writes R.java for one library package: the symbols named in the library's own R.txt,
# with the values aapt gave them in the app's R.txt (so they match resources.ap_).
# usage: sort -u -k2,3 aar/R.txt | awk -f lib-r.awk app/R.txt -   (prints the body of class R)
FNR == NR {                       # app R.txt: "int[] styleable Foo { 0x7f.. }" / "int id bar 0x7f.."
  key = $2 " " $3
  v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
  val[key] = v; kind[key] = $1
  next
}
{
  key = $2 " " $3
  if (!(key in val)) {            # in the library's R.txt (older dependency) but not in this build:
    missing++                     # keep the field (0 / empty) so no NoSuchFieldError at link time
    kind[key] = $1; val[key] = ($1 == "int[]") ? "{ }" : "0"
  }
  if ($2 != type) {
    if (type != "") print "  }"
    type = $2
    print "  public static final class " type " {"
  }
  if (kind[key] == "int[]") print "    public static final int[] " $3 " = " val[key] ";"
  else print "    public static final int " $3 " = " val[key] ";"
}
BEGIN { print "" }
END {
  if (type != "") print "  }"
  if (missing) print "  // " missing " symbols of the library's R.txt are not in this build: set to 0"
}
