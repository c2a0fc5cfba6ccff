package unnamed

interface NetworkApi {
  @oe7
  @xd7
  fun fetchContent(@pe7 url: String): ApiCall<GenericResponse>
}
