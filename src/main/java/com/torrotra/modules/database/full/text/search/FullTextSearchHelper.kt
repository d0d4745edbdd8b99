package com.torrotra.modules.database.full.text.search

// Escapes double quotes of a user query for use in SQL FTS queries
fun String.sanitize() = replace("\"", "\"\"")
