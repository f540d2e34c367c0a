// Stand-in for the HMS account scope, a sign-in service's SDK that no registry here serves.
package com.huawei.hms.support.api.entity.auth

class Scope(val scopeUri: String)
