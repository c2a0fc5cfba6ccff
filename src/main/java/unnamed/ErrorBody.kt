package unnamed

/** The error answer of the login service: its message names a FatalType, fields what it asks for. */
data class ErrorBody(val message: String?, val detail: Detail?) {
    data class Detail(val fields: List<String>?)
}
